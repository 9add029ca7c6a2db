/*
 * Runs the feedback screen. Users the repository does not yet know see an intro fragment. Known
 * users get a board check that, on success, reveals bottom navigation switching between the open
 * post list, the new suggestion form and the closed post list. Sign-in goes from suggestionSignIn,
 * through the account settings screen if Google Drive is not signed in, to cannySignIn and then
 * getCurrentBoard. A failed sign-in or board check shows an error dialog that finishes the
 * activity, and a cancelled settings screen finishes it directly.
 */
package com.galdazo.notes.ui.suggestion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.cloud.GoogleDriveProvider
import com.galdazo.notes.ui.BaseCrashSensitiveActivity
import com.galdazo.notes.ui.settings.AccountSettingsActivity
import com.galdazo.notes.ui.suggestion.ui.new_.SuggestionNewFragment
import com.galdazo.notes.ui.suggestion.ui.open.SuggestionPostListFragment
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showErrorDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuggestionActivity : BaseCrashSensitiveActivity() {

    private val viewModel: SuggestionViewModel by viewModel()
    private lateinit var bottomNavView: BottomNavigationView

    /**
     * Registered as a field because activity result launchers must be registered before the
     * activity is started; any result other than RESULT_OK closes the screen.
     */
    private val rqSettingsResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                findViewById<View>(R.id.progress_bar).setVisibleOrGone(true)
                cannySignIn()
            } else {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggestion)
        setTitle(R.string.LS_FeedbackModule_Header_new)
        findViewById<View>(R.id.toolbar_back).setOnClickListener { finish() }
        bottomNavView = findViewById(R.id.nav_view)
        // Kept hidden until getCurrentBoard succeeds, so the tabs cannot be used before the board
        // check passes.
        bottomNavView.setVisibleOrGone(false)
        // Each selection swaps a fresh fragment into the content frame, synchronously through
        // commitNow; returning true lets the item show as selected.
        bottomNavView.setOnNavigationItemSelectedListener { item ->
            supportFragmentManager.beginTransaction().apply {
                when (item.itemId) {
                    R.id.nav_suggestion_open -> {
                        replace(R.id.content_frame, SuggestionPostListFragment.newInstance(PostType.OPEN))
                    }
                    R.id.nav_suggestion_new -> {
                        replace(R.id.content_frame, SuggestionNewFragment())
                    }
                    R.id.nav_suggestion_complete -> {
                        replace(R.id.content_frame, SuggestionPostListFragment.newInstance(PostType.CLOSED))
                    }
                }
            }.commitNow()
            true
        }
        // The view model sets hasError from its coroutine exception handler, so this covers
        // exceptions in both getUser and getCurrentBoard, whose LiveData then emits nothing.
        viewModel.hasError.observe(this, {
            if (it == true) {
                findViewById<View>(R.id.progress_bar).setVisibleOrGone(false)
                showErrorDialog(getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain)) {
                    finish()
                }
            }
        })

        if (!viewModel.isCannyUser()) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, SuggestionIntroFragment())
                .commitNow()
            findViewById<View>(R.id.progress_bar).setVisibleOrGone(false)
        } else {
            getCurrentBoard()
        }
    }
    /**
     * Starts sign-in; when Drive is not signed in, the settings screen is opened for Google Drive
     * with the main-login flag, and its result comes back through rqSettingsResult.
     */
    fun suggestionSignIn() {
        if (!GoogleDriveProvider(this).isSignedIn) {
            rqSettingsResult.launch(
                Intent(this, AccountSettingsActivity::class.java)
                    .putExtra(
                        "extra_param_cloud_type",
                        CloudType.GOOGLE_DRIVE
                    )
                    .putExtra(
                        "extra_param_main_login",
                        true
                    )
            )
        } else {
            findViewById<View>(R.id.progress_bar).setVisibleOrGone(true)
            cannySignIn()
        }
    }

    private fun getCurrentBoard() {
        // On true, selecting the new tab fires the navigation listener, which loads
        // SuggestionNewFragment; the progress bar is hidden in either case.
        viewModel.getCurrentBoard().observe(this@SuggestionActivity, {
            if (it) {
                bottomNavView.setVisibleOrGone(true)
                bottomNavView.selectedItemId = R.id.nav_suggestion_new
            } else {
                showErrorDialog(getString(R.string.LS_Alerts_PenSettings_Firmware_tryAgain)) {
                    finish()
                }
            }
            findViewById<View>(R.id.progress_bar).setVisibleOrGone(false)
        })
    }

    private fun cannySignIn() {
        // signInAccount may be null, in which case the view model sends empty name and email.
        viewModel.getUser(GoogleDriveProvider(this).signInAccount)
            .observe(this@SuggestionActivity, {
                if (it == true) {
                    getCurrentBoard()
                } else {
                    findViewById<View>(R.id.progress_bar).setVisibleOrGone(false)
                    showErrorDialog(getString(R.string.LS_SignIn_Error)) {
                        finish()
                    }
                }
            })
    }

    /**
     * Sends titles to the custom toolbar TextView; the resource-id setTitle in onCreate also ends
     * up here.
     */
    override fun setTitle(title: CharSequence) {
        findViewById<TextView>(R.id.toolbar_title).text = title
    }

    /**
     * Setting the selected item fires the navigation listener, which loads the open post list.
     */
    fun viewPosts() {
        bottomNavView.selectedItemId = R.id.nav_suggestion_open
    }
}
