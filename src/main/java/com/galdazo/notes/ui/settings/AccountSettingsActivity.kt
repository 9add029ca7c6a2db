/*
 * Lists the cloud storage providers held by CloudProviderManager and runs sign-in for them.
 * Tapping a signed-in row opens AccountDetailsActivity with the provider type as a string extra.
 * Tapping a signed-out row starts Google sign-in through the registered result launcher, or
 * OneDrive sign-in through its provider object. When started with the import or cloud-type extra,
 * the list is hidden and sign-in begins at once, and the activity closes on the outcome, returning
 * RESULT_OK on success. A successful Google sign-in builds a Drive client and stores it, with the
 * account, on the Google Drive provider.
 */
package com.galdazo.notes.ui.settings

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.log_sender.Logger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.material.textview.MaterialTextView
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.galdazo.notes.R
import com.galdazo.notes.cloud.CloudProvider
import com.galdazo.notes.cloud.CloudProviderManager
import com.galdazo.notes.cloud.CloudType
import com.galdazo.notes.api.tool.ServerHost
import com.galdazo.notes.cloud.GoogleDriveProvider
import com.galdazo.notes.cloud.OneDriveProvider
import com.galdazo.notes.ui.BaseActivity
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.setVisibleOrGone
import java.util.ArrayList
import org.koin.ext.getFullName

class AccountSettingsActivity: BaseActivity() {

    companion object {
        private val TAG: String = AccountSettingsActivity::class.getFullName()
        /**
         * Only its presence is checked with hasExtra, so any value triggers Google sign-in and
         * makes the activity close itself after the attempt.
         */
        const val EXTRA_PARAM_IMPORT_GOOGLE: String = "google_extra_param_import"
        /**
         * Read with getSerializableExtra and cast straight to CloudType, so a value of another
         * type throws ClassCastException.
         */
        const val EXTRA_PARAM_CLOUD_TYPE: String = "extra_param_cloud_type"
        /**
         * Checked only after a successful OneDrive sign-in in the cloud-type flow, where it causes
         * the BooleanPref to be set to true.
         */
        const val EXTRA_PARAM_MAIN_LOGIN: String = "extra_param_main_login"
    }

    private var accountsAdapter: AccountSettingsListAdapter? = null

    private var providers: ArrayList<CloudProvider> = ArrayList()

    /**
     * Only handed to runOnUiThread as a Runnable, so notifyDataSetChanged runs on the main thread.
     */
    private val refresh = Thread {
        accountsAdapter?.notifyDataSetChanged()
    }

    /**
     * Registered in a property initializer, so registration happens before the activity reaches
     * STARTED, as the result API requires.
     */
    private val googleSignInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            handleGoogleSignInResult(result.data!!)
        } else {
            // A cancelled or failed picker closes the screen only in the auto-launched flows;
            // opened from the list, the user stays on the list.
            if (intent.hasExtra(EXTRA_PARAM_IMPORT_GOOGLE) || intent.hasExtra(EXTRA_PARAM_CLOUD_TYPE)) {
                Logger.signInGDriveError(result.data?.extras.toString())
                Logger.connectingGDriveError(result.data?.extras.toString())
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)

        initToolbar()

        val rvAccounts = findViewById<RecyclerView>(R.id.activity_account_settings_rv)

        providers = CloudProviderManager.providers

        // Rows are built over the providers list, so the adapter shows changes to those provider
        // objects after notifyDataSetChanged.
        accountsAdapter = AccountSettingsListAdapter(providers) { connector ->
            if (connector.isSignedIn) {
                startActivity(
                    Intent(this, AccountDetailsActivity::class.java)
                        .putExtra("cloud_type", connector.type.toString())
                )
            }
            else {
                when(connector.type){
                    CloudType.GOOGLE_DRIVE ->  requestGoogleSignIn()
                    // Any other provider type does nothing when tapped while signed out.
                    CloudType.ONE_DRIVE -> (connector as? OneDriveProvider)?.signIn(this) { success ->
                        if (success) runOnUiThread(refresh)
                    }
                }
            }
        }
        rvAccounts.layoutManager = LinearLayoutManager(this)
        rvAccounts.adapter = accountsAdapter

        // If from onboarding google requires call sign in
        if (intent.hasExtra(EXTRA_PARAM_IMPORT_GOOGLE)) {
            // Hides the list and shows the progress view while sign-in runs without user input.
            rvAccounts.visibility = View.GONE
            findViewById<View>(R.id.activity_account_progress).setVisibleOrGone(true)
            findViewById<View>(R.id.tbExport).setVisibleOrGone(true)
            requestGoogleSignIn()
        }

        // If a cloud type is passed, sign in to that provider right away
        if (intent.getSerializableExtra(EXTRA_PARAM_CLOUD_TYPE) != null) {
            rvAccounts.visibility = View.GONE
            findViewById<View>(R.id.activity_account_progress).setVisibleOrGone(true)
            findViewById<View>(R.id.tbExport).setVisibleOrGone(true)
            // Reads the extra a second time and casts it; this is the value the provider lookup
            // uses.
            val connectType = intent.getSerializableExtra(EXTRA_PARAM_CLOUD_TYPE) as CloudType
            // Get matching provider from manager
            val provider = CloudProviderManager.getProvider(connectType)
            // A null provider has a null type and falls to the else branch, which finishes at
            // once.
            when (provider?.type) {
                CloudType.GOOGLE_DRIVE -> {
                    requestGoogleSignIn()
                }
                CloudType.ONE_DRIVE -> {
                    (provider as? OneDriveProvider)?.signIn(this) { success ->
                        if (success) {
                            runOnUiThread {
                                // This runs on the UI thread because the OneDrive callback may
                                // arrive on another thread.
                                if (intent.hasExtra(EXTRA_PARAM_MAIN_LOGIN)) {
                                    var prefOneDriveMain by BooleanPref(this)
                                    prefOneDriveMain = true
                                }
                                setResult(RESULT_OK)
                                finish()
                            }
                        }
                        else {
                            // No result is set, so the caller receives the default
                            // RESULT_CANCELED.
                            finish()
                        }
                    }
                }
                else -> {
                    finish()
                }
            }
        }
    }

    private fun initToolbar() {
        val configToolbar = findViewById<Toolbar>(R.id.tbExport)
        setSupportActionBar(configToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        configToolbar.setPadding(0, 0, 0, 0)
        configToolbar.setContentInsetsAbsolute(0, 0)
        configToolbar.findViewById<MaterialTextView>(R.id.toolbar_title).text = "Accounts"
    }

    private fun requestGoogleSignIn() {
        Log.d(TAG, "Requesting sign-in")
        val client: GoogleSignInClient
        // The Drive scope requested here must match the scope given to the credential in
        // handleGoogleSignInResult, or the token would not cover Drive calls.
        val signInOptionBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            // Request the Drive file scope for Google Drive access
            .requestEmail()
            .requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))

        val signInOption: GoogleSignInOptions = signInOptionBuilder.build()
        client = GoogleSignIn.getClient(this, signInOption)
        // The outcome arrives in googleSignInLauncher's callback, which passes the data intent to
        // handleGoogleSignInResult on RESULT_OK.
        googleSignInLauncher.launch(client.signInIntent)
    }

    private fun handleGoogleSignInResult(result: Intent) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { googleAccount: GoogleSignInAccount ->
                // Use the authenticated account to sign in to the Drive service.
                val credential = GoogleAccountCredential.usingOAuth2(
                    this, setOf("https://www.googleapis.com/auth/drive.file")
                )
                // Binds the credential to the signed-in account so tokens are fetched for that
                // user.
                credential.selectedAccount = googleAccount.account

                // first throws NoSuchElementException if the manager holds no Google Drive
                // provider, and the cast fails if that provider is not a GoogleDriveProvider.
                val googleDriveProvider = CloudProviderManager.providers.first { it.type == CloudType.GOOGLE_DRIVE } as GoogleDriveProvider

                // The root URL is passed through ServerHost.url before the Drive client is built.
                googleDriveProvider.driveService = Drive.Builder(
                    NetHttpTransport(),
                    GsonFactory(),
                    credential
                ).setApplicationName("Notes 2.0")
                    .setRootUrl(ServerHost.url(Drive.DEFAULT_ROOT_URL))
                    .build()

                googleDriveProvider.signInAccount = googleAccount
                AnalyticsHelper.logCloudLoginGoogleEvent()

                // Refreshes the rows so the Google row shows its signed-in state.
                accountsAdapter?.notifyDataSetChanged()

                // Finish only if this was triggered from onboarding
                if (intent.hasExtra(EXTRA_PARAM_IMPORT_GOOGLE) || intent.hasExtra(EXTRA_PARAM_CLOUD_TYPE)) {
                    // Tells the launching screen that sign-in succeeded before closing.
                    setResult(RESULT_OK)
                    finish()
                }
            }
            .addOnFailureListener { exception: Exception? ->
                Log.e(TAG, "Unable to sign in.", exception)
                // Finish only if this was triggered from onboarding
                if (intent.hasExtra(EXTRA_PARAM_IMPORT_GOOGLE) || intent.hasExtra(EXTRA_PARAM_CLOUD_TYPE)) {
                    // Failure in an auto-launched flow closes without a result, so the caller sees
                    // RESULT_CANCELED.
                    finish()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads provider state on return, for example after AccountDetailsActivity.
        accountsAdapter?.notifyDataSetChanged()
    }
}
