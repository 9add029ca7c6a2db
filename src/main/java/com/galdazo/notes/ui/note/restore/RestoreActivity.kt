/*
 * Runs a six-page restore wizard in a ViewPager2 with swiping turned off, so pages change only
 * through the Next button, the toolbar text (one page back) and the page fragments. A page-change
 * callback resets the Next button, cancel and toolbar for each page. Pages report progress through
 * the public properties selectedFolders, isSignedAcc and processStatus, whose setters update Next
 * or advance the pager. Those setters use lateinit views, so they must not be set before onCreate
 * has run.
 */
package com.galdazo.notes.ui.note.restore

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.galdazo.notes.R
import com.galdazo.notes.cloud.DriveFolder
import com.galdazo.notes.ui.BaseCrashSensitiveActivity
import com.galdazo.notes.ui.import_.ImportPagerAdapter
import com.galdazo.notes.ui.import_.ProcessStatus
import com.galdazo.notes.util.showConfirmDialog

class RestoreActivity : BaseCrashSensitiveActivity() {

    private lateinit var restoreBtnNext: Button
    private lateinit var restoreBtnCancel: Button
    private lateinit var viewPager: ViewPager2
    private lateinit var restoreToolbarText: TextView
    private var isBackEnabled = true
    /**
     * Any change enables Next only for a non-empty list; null and empty both disable it, whichever
     * page is showing.
     */
    var selectedFolders: List<DriveFolder>? = null
        set(value) {
            field = value
            restoreBtnNext.isEnabled = !value.isNullOrEmpty()
        }
    /**
     * Next follows the sign-in state directly; false disables it.
     */
    var isSignedAcc: Boolean = false
        set(value) {
            field = value
            restoreBtnNext.isEnabled = value
        }
    /**
     * Only DONE moves the pager; the step is posted so it runs after the current call returns
     * instead of inside it.
     */
    var processStatus: ProcessStatus = ProcessStatus.IN_PROGRESS
        set(value) {
            field = value
            if (value == ProcessStatus.DONE) {
                viewPager.post {
                    viewPager.currentItem += 1
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restore)
        restoreBtnNext = findViewById(R.id.restoreBtnNext)
        restoreBtnCancel = findViewById(R.id.restoreBtnCancel)
        viewPager = findViewById(R.id.restoreViewPager)
        restoreToolbarText = findViewById(R.id.restoreToolbarText)

        setupPagerAdapter()

        restoreBtnCancel.setOnClickListener {
            showConfirmDialog(
                    this,
                    getString(R.string.empty),
                    getString(R.string.LS_RestoreWizard_Alert_cancelRestore),
                    getString(R.string.LS_Alerts_Action_ok) to { finish() },
                    getString(R.string.LS_Alerts_Action_return) to { },
            )
        }

        restoreBtnNext.setOnClickListener {
            val currentItem = viewPager.currentItem
            // With six pages, Next on index 4 moves to index 5, and Next on index 5 (the last
            // page) finishes the activity.
            if (currentItem < viewPager.adapter!!.itemCount - 1) {
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            } else {
                finish()
            }
        }

        restoreToolbarText.setOnClickListener {
            // The toolbar text is hidden on page 0, so this back step is not reachable from the
            // first page.
            viewPager.setCurrentItem(viewPager.currentItem - 1)
        }
    }

    // Back navigation is blocked while the restore is in progress
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isBackEnabled) {
            super.onBackPressed()
        }
    }

    private fun setupPagerAdapter() {
        // With swiping off, a page cannot be left without the Next state checks in the callback
        // below.
        viewPager.isUserInputEnabled = false
        val fragments = listOf<Fragment>(
                RestorePagerStartFragment(),
                RestorePagerCloudFragment(),
                RestorePagerDriveFragment(),
                RestorePagerNotesFragment(),
                RestorePagerProgressFragment(),
                RestorePagerDoneFragment(),
        )
        // The pager does not save its own view state, so it does not restore a page position on
        // recreation.
        viewPager.isSaveEnabled = false
        viewPager.adapter = ImportPagerAdapter(supportFragmentManager, lifecycle, fragments)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                restoreBtnNext.setText(R.string.LS_MigrationWizard_ButtonText_next)
                // Next is reset to enabled with the default label first; the page checks below
                // then override it, so their order decides the final state.
                restoreBtnNext.isEnabled = true
                if (fragments[position] is RestorePagerDriveFragment) {
                    // On the Drive page, Next starts out matching the sign-in state that has been
                    // set so far.
                    restoreBtnNext.isEnabled = isSignedAcc
                }

                if (fragments[position] is RestorePagerNotesFragment) {
                    restoreBtnNext.isEnabled = !selectedFolders.isNullOrEmpty()
                    restoreBtnNext.text = getString(R.string.LS_RestoreWizard_ChooseNote_next)
                }

                // Back is allowed again on every page change, so it stays blocked only while the
                // progress page is selected.
                isBackEnabled = true
                if (fragments[position] is RestorePagerProgressFragment) {
                    restoreBtnNext.isEnabled = false
                    restoreBtnNext.text = getString(R.string.LS_MigrationWizard_ButtonText_pleaseWait)
                    restoreToolbarText.isEnabled = false
                    isBackEnabled = false
                }
                if (fragments[position] is RestorePagerDoneFragment) {
                    restoreBtnNext.isEnabled = true
                    restoreBtnNext.text = getString(R.string.LS_MigrationWizard_ButtonText_done)
                    restoreToolbarText.isEnabled = false
                }
                // Toolbar back is hidden on the first and last pages, cancel also on the progress page
                restoreToolbarText.visibility =
                        if (position > 0 && position < viewPager.adapter!!.itemCount - 1) View.VISIBLE else View.GONE
                // With six pages, the toolbar text shows for positions 1 to 4 and cancel for
                // positions 1 to 3.
                restoreBtnCancel.visibility =
                        if (position > 0 && position < viewPager.adapter!!.itemCount - 2) View.VISIBLE else View.GONE
            }
        })
        // The empty configure block leaves each tab without text, so the tabs act only as a
        // position indicator.
        TabLayoutMediator(findViewById(R.id.tabLayout), viewPager) { _, _ -> }.attach()
    }
}
