package com.galdazo.notes.ui.note.audio

import android.os.Bundle
import com.galdazo.notes.databinding.ActivityAudioBinding
import com.galdazo.notes.ui.BaseCrashSensitiveActivity

/**
 * Hosts the recordings screens (nav_graph_audio). The list reads the page it was opened from as
 * "note_page_id" from this activity's intent.
 */
class AudioActivity : BaseCrashSensitiveActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAudioBinding.inflate(layoutInflater).root)
    }
}
