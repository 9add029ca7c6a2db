package com.galdazo.notes.ui.note.export

import android.os.Bundle
import com.galdazo.notes.databinding.ActivityExportBinding
import com.galdazo.notes.ui.BaseCrashSensitiveActivity

/**
 * Hosts the export screens (nav_graph_export). They read what to export from this activity's
 * intent: "page_id" for one page, or "page_ids" with "all_in_one_force".
 */
class ExportActivity : BaseCrashSensitiveActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityExportBinding.inflate(layoutInflater).root)
    }
}
