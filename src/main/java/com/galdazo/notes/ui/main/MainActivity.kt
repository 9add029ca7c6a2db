/*
 * Hosts the main navigation graph in a pen-aware activity. onCreate inflates the binding, sets up
 * both toolbars and builds the app bar configuration from the graph. On every destination change
 * it updates the title, the tutorial popup and the toolbar's navigation button. Deep links that
 * arrive later go to the same controller, any touch hides the keyboard, and the first start in the
 * process schedules sync work.
 */
package com.galdazo.notes.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ActivityMainBinding
import com.galdazo.notes.service.SyncWorker
import com.galdazo.notes.ui.PenActivity
import timber.log.Timber

class MainActivity : PenActivity() {
    
    /**
     * Config
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var viewBinding: ActivityMainBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        
        initToolbar()
        initPenToolbar()
        
        val controller = findNavController(R.id.nav_host_fragment)
        // Only the graph's start destination counts as top-level here, so navigateUp in
        // onSupportNavigateUp goes up from every other destination.
        appBarConfiguration = AppBarConfiguration(controller.graph)
        initListener()
        findNavController(R.id.nav_host_fragment).addOnDestinationChangedListener { _, destination, _ ->
            title = destination.label
            Timber.d("MainMenu $title")
            // On the home destination, the navigation button opens a menu by navigating the
            // controller to a deep-link URI. On any other destination it acts as back.
            if (destination.id == R.id.nav_home) {
                showTutorialPopup(true)
                
                findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_baseline_menu_24)
                findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                    controller.navigate(Uri.parse("https://www.notes-app.example/menu"))
                }
            } else {
                showTutorialPopup(false)
                
                findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
                findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                    onBackPressed()
                }
            }
        }
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Deep links in intents that arrive while the activity is already running are routed
        // through the nav graph here; the fragments read the link's data from the activity intent.
        setIntent(intent)
        findNavController(R.id.nav_host_fragment).handleDeepLink(intent)
    }
    
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
    
    /**
     * Runs before the touch reaches any view, so a tap anywhere, even on the focused field itself,
     * first hides the soft keyboard and clears focus.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (currentFocus != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            currentFocus!!.clearFocus()
        }
        return super.dispatchTouchEvent(ev)
    }
    
    override fun onStart() {
        super.onStart()
        
        // Only run on app start (not on activity change)
        if(!syncInit) {
            SyncWorker.scheduleSyncTasks(this)
        }
        syncInit = true
    }
    
    companion object {
        /**
         * Kept in the companion object, so it outlives activity instances and resets only when the
         * process restarts. Because onStart sets it after the first call, later starts skip
         * scheduling.
         */
        private var syncInit = false
    }
}
