/*
 * Runs a step-by-step import wizard in a ViewPager2 whose pages come from a fragment list that
 * depends on the chosen import type. The start page reports the chosen type, and every page after
 * it is then rebuilt. Page callbacks and the page-change callback share the Next, "do not
 * transfer" and toolbar buttons, resetting and reconfiguring them on each step. Selected notes
 * collect in filesToTransfer, which the progress page reads. onCreate must set the binding before
 * setupPagerAdapter, which builds the fragments before the adapter is attached.
 */
package com.galdazo.notes.ui.import_

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.galdazo.notes.R
import com.galdazo.notes.cloud.NFile
import com.galdazo.notes.databinding.ActivityImportBinding
import com.galdazo.notes.ui.BaseCrashSensitiveActivity
import com.galdazo.notes.util.leftDrawable
import com.galdazo.notes.util.setVisible
import com.galdazo.notes.util.showConfirmDialog
import meldeto.FlavorController

class ImportActivity : BaseCrashSensitiveActivity() {
    private lateinit var viewBinding: ActivityImportBinding
    private var isSignedAcc = false
    /**
     * Reset to "no" on every page change and set to "success" only when the note page is selected;
     * it is sent to analytics only when the user leaves through the no-transfer dialog.
     */
    private var migrationValue = "no"

    /**
     * The leave action records migrationValue only when FlavorController.isGoogleAvailable and
     * then closes the wizard; the return action does nothing.
     */
    private val noShowClickListener = View.OnClickListener {
        showConfirmDialog(this,
                getString(R.string.LS_Alerts_MigrationWizard_dontTransferTitle),
                getString(R.string.LS_Alerts_MigrationWizard_dontTransferDescribe),
                getString(R.string.LS_Alerts_Action_leave) to {
                    if (FlavorController.isGoogleAvailable) {
                        FirebaseAnalytics.getInstance(this)
                            .setUserProperty("migration", migrationValue)
                    }
                    finish()
                },
                getString(R.string.LS_Alerts_Action_return) to {}
        )
    }

    /**
     * Advances one page with animation, or finishes on the last page. With LOCAL there are 7
     * pages, so pressing Next on index 6 (done) closes the activity.
     */
    private val onNext: (View) -> Unit = {
        if (viewBinding.viewPager.currentItem < viewBinding.viewPager.adapter!!.itemCount - 1)
            viewBinding.viewPager.setCurrentItem(viewBinding.viewPager.currentItem + 1, true)
        else
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityImportBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)

        setupPagerAdapter()

        binding.importBtnNoShow.setOnClickListener(noShowClickListener)
        binding.importBtnNext.setOnClickListener(onNext)

        // The toolbar text acts as Cancel on page 0 and as Back on any later page.
        binding.importToolbarText.setOnClickListener {
            if (binding.viewPager.currentItem == 0) {
                finish()
            } else {
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1)
            }
        }
    }

    /**
     * Defaults to LOCAL, so the first build in initFragments already includes the folder and
     * local-detail pages.
     */
    var type: ImportPagerType = ImportPagerType.LOCAL

    /**
     * The same list instance is handed to the adapter; updateFragments edits it in place and
     * always keeps index 0.
     */
    val fragments = ArrayList<Fragment>()

    /**
     * This instance is passed into ImportPagerProgressFragment, so it is cleared and refilled in
     * place rather than reassigned.
     */
    val filesToTransfer = ArrayList<NFile>()

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Page 0 and the last two pages (progress and done) leave through the default back
        // handling. Other pages step back one page. With LOCAL, indices 5 and 6 are the progress and done pages.
        if (viewBinding.viewPager.currentItem == 0 ||
            viewBinding.viewPager.currentItem >= viewBinding.viewPager.adapter!!.itemCount - 2) {
            super.onBackPressed()
        } else {
            viewBinding.viewPager.setCurrentItem(viewBinding.viewPager.currentItem - 1, true)
        }
    }


    private fun initFragments() {
        // A new type choice enables Next and rebuilds every page after the start page.
        fragments.add(ImportPagerStartFragment {
            type = it
            viewBinding.importBtnNext.isEnabled = true
            updateFragments()
        })
        updateFragments()
    }

    private fun updateFragments() {
        // On the first call the list holds only the start page, so subList(1, 1) is empty and
        // nothing is removed.
        fragments.subList(1, fragments.size).clear()
        fragments.add(ImportPagerBackupFragment())
        if (type == ImportPagerType.GOOGLE) {
            // Next is updated only while the Drive page is showing; otherwise onPageSelected
            // applies isSignedAcc when the page is reached.
            fragments.add(ImportPagerDriveFragment {
                isSignedAcc = it
                if (fragments[viewBinding.viewPager.currentItem] is ImportPagerDriveFragment) {
                    viewBinding.importBtnNext.isEnabled = isSignedAcc
                }
            })
        }
        if (type == ImportPagerType.LOCAL) {
            val second = ImportPagerSelectFolderFragment()
            // A found folder is stored in DataHolder.localDirNotes and restores a normal Next. A
            // null result turns the button into Try Again with a listener that does nothing.
            second.onFileFound = {
                if (it != null) {
                    DataHolder.localDirNotes = it
                    viewBinding.importBtnNext.isEnabled = true
                    viewBinding.importBtnNext.text = second.getString(R.string.LS_MigrationWizard_ButtonText_next)
                    viewBinding.importBtnNext.setOnClickListener(onNext)
                } else {
                    viewBinding.importBtnNext.setText(R.string.LS_MigrationWizard_ButtonText_TryAgain)
                    viewBinding.importBtnNext.setOnClickListener {}
                }
            }

            fragments.add(second)
            val third = ImportPagerDetailLocalFragment()
            // On failure, Try Again asks the detail page to run its update again instead of
            // advancing.
            third.onFileFound = {
                if (it) {
                    viewBinding.importBtnNext.isEnabled = true
                    viewBinding.importBtnNext.text = third.getString(R.string.LS_MigrationWizard_ButtonText_next)
                    viewBinding.importBtnNext.setOnClickListener(onNext)
                } else {
                    viewBinding.importBtnNext.setText(R.string.LS_MigrationWizard_ButtonText_TryAgain)
                    viewBinding.importBtnNext.setOnClickListener {
                        third.update()
                    }
                }
            }
            fragments.add(third)
        }
        // Drops selections made under a previous type choice, since the note page is recreated.
        filesToTransfer.clear()

        // Each report replaces the whole selection. Next stays disabled while it is empty.
        fragments.add(ImportPagerNoteFragment {
            filesToTransfer.clear()
            filesToTransfer.addAll(it)
            viewBinding.importBtnNext.isEnabled = filesToTransfer.isNotEmpty()
            viewBinding.importBtnNext.text = getString(R.string.LS_MigrationWizard_ButtonText_next)
            viewBinding.importBtnNext.setOnClickListener(onNext)
        })

        // Status arrives as an ordinal. DONE moves to the done page, ERROR closes the wizard, and
        // any other value is ignored.
        fragments.add(ImportPagerProgressFragment(filesToTransfer) { value ->
            if (value == ProcessStatus.DONE.ordinal) {
                viewBinding.viewPager.setCurrentItem(viewBinding.viewPager.currentItem + 1)
            } else if (value == ProcessStatus.ERROR.ordinal){
                finish()
            }
        })

        fragments.add(ImportPagerDoneFragment())
    }

    private fun initViewPager() {
        val binding = viewBinding
        // Keeps ViewPager2 from restoring a saved page position, because the fragment list is
        // rebuilt from scratch.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.adapter = ImportPagerAdapter(supportFragmentManager, lifecycle, fragments)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every selection first restores default button state, and the type checks below
                // then override it for the current page.
                migrationValue = "no"
                binding.importBtnNext.isEnabled = true
                binding.importBtnNext.setText(R.string.LS_MigrationWizard_ButtonText_next)
                binding.importBtnNext.setOnClickListener(onNext)
                binding.importBtnNoShow.setText(R.string.LS_MigrationWizard_ButtonText_doNotTransfer)
                binding.importBtnNoShow.setOnClickListener(noShowClickListener)
                if (fragments[position] is ImportPagerSelectFolderFragment) {
                    // Entering the folder page forgets any earlier folder, so the next line always
                    // disables Next until onFileFound reports a folder.
                    DataHolder.localDirNotes = null
                    binding.importBtnNext.isEnabled = DataHolder.localDirNotes != null
                }
                if (fragments[position] is ImportPagerBackupFragment) {
                    binding.importBtnNext.isEnabled = true
                }
                if (fragments[position] is ImportPagerDriveFragment) {
                    binding.importBtnNext.isEnabled = isSignedAcc
                }
                if (fragments[position] is ImportPagerNoteFragment) {
                    migrationValue = "success"
                    binding.importBtnNext.setText(R.string.LS_MigrationWizard_ButtonText_startTransfer)
                    binding.importBtnNext.isEnabled = filesToTransfer.isNotEmpty()
                    (fragments[position] as ImportPagerNoteFragment).setActionView(binding.importBtnNext)
                }
                // While the transfer runs, Next and the toolbar are disabled and the fragment
                // takes over the no-transfer button.
                if (fragments[position] is ImportPagerProgressFragment) {
                    binding.importBtnNext.isEnabled = false
                    binding.importBtnNext.text = getString(R.string.LS_MigrationWizard_ButtonText_pleaseWait)
                    binding.importToolbarText.isEnabled = false
                    (fragments[position] as ImportPagerProgressFragment).setActionView(binding.importBtnNoShow)
                }
                if (fragments[position] is ImportPagerDoneFragment) {
                    binding.importBtnNext.isEnabled = true
                    binding.importBtnNext.text = getString(R.string.LS_MigrationWizard_ButtonText_done)
                    binding.importToolbarText.isEnabled = false
                }
                binding.importToolbarText.setText(if (position == 0) {
                    R.string.LS_Alerts_Action_cancel
                } else {
                    R.string.LS_MigrationWizard_ButtonText_back
                })
                binding.importToolbarText.leftDrawable(if (position == 0) 0 else R.drawable.ic_arrow_back_24)
                // The toolbar is hidden on the last two pages and the no-transfer button only on
                // the last. With LOCAL's 7 pages, the toolbar shows on 0–4 and the no-transfer
                // button on 0–5.
                binding.importToolbarText.setVisible(position < binding.viewPager.adapter!!.itemCount - 2)
                binding.importBtnNoShow.setVisible(position < binding.viewPager.adapter!!.itemCount - 1)

            }
        })
    }


    private fun setupPagerAdapter() {
        val binding = viewBinding
        // Swiping is disabled, so pages change only through the buttons and callbacks.
        binding.viewPager.isUserInputEnabled = false
        binding.importBtnNext.isEnabled = true
        initFragments()
        initViewPager()
        binding.importBtnNext.setText(R.string.LS_MigrationWizard_ButtonText_next)
        // Tabs are made non-clickable, so the tab row only shows the position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, _ ->
            tab.view.isClickable = false
        }.attach()
    }

    companion object {
        const val ARG_EXTRA_RESTORE = "arg_extra_restore"
    }
}
