/*
 * Hosts the sync conflict screen and closes it once the view model's conflict list is empty. It
 * also clears a shared flag while the screen is started and sets it again when stopped.
 */
package com.galdazo.notes.ui.confilct

import android.os.Bundle
import com.galdazo.notes.R
import com.galdazo.notes.ui.BaseCrashSensitiveActivity
import com.galdazo.notes.util.SyncConflictBroadcast
import org.koin.androidx.viewmodel.ext.android.viewModel

class SyncConflictActivity : BaseCrashSensitiveActivity() {

    private val mViewModel: ConflictViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sync_conflict)
        // finish() runs on every empty emission, including the first value observed.
        mViewModel.conflicts.observe(this) {
            if (it.isEmpty()) {
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Cleared for as long as the screen is started; onStop sets it back to true.
        SyncConflictBroadcast.isActive = false
    }

    override fun onStop() {
        super.onStop()
        SyncConflictBroadcast.isActive = true
    }

    /**
     * The body is empty and super is not called, so a back press does nothing on this screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {

    }
}
