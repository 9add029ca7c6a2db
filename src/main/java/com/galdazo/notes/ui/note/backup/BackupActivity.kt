/*
 * Hosts the backup navigation graph and starts it with the note id taken from the launching
 * intent.
 */
package com.galdazo.notes.ui.note.backup

import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment

import com.galdazo.notes.R
import com.galdazo.notes.ui.BaseCrashSensitiveActivity

class BackupActivity : BaseCrashSensitiveActivity() {

    companion object {
        const val ARG_EXTRA_NOTE_ID = "arg_extra_note_id"
    }

    /**
     * Read lazily from the intent; a missing extra gives 0.
     */
    private val noteID by lazy { intent.getIntExtra(ARG_EXTRA_NOTE_ID, 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the next statement finds the nav host fragment in
        // it and casts it to NavHostFragment.
        setContentView(R.layout.activity_backup)

        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_backup) as NavHostFragment).navController
                .setGraph(R.navigation.nav_graph_backup, BackupSettingsFragmentArgs(noteID).toBundle())
    }

}
