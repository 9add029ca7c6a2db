/*
 * Hosts the settings navigation graph under a pen toolbar. onCreate sets up the binding and action
 * bar, then configures the toolbar. The navigation button calls onBackPressed, and the title
 * follows each destination's label, so it changes as the user navigates. The progress bar and
 * battery icon are hidden, and the pen icon is set to its active drawable. Whenever the window
 * gains focus, the screen closes if isExitsConnectedPen reports false.
 */
package com.galdazo.notes.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ActivitySettingsBinding
import com.galdazo.notes.ui.PenActivity

class SettingsActivity : PenActivity() {

    /**
     * Returns false for every noteID; the argument is ignored.
     */
    override fun isOpenNoteEnable(noteID: Int): Boolean = false

    private lateinit var viewBinding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initToolbar()
        initListener()

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val toolbar = viewBinding.contentPenToolbar.findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.setPadding(0, 0, 0, 0)
        toolbar.setContentInsetsAbsolute(0, 0)

        // A destination with no label sets a null title, which leaves the title view empty.
        findNavController(R.id.nav_host_fragment).addOnDestinationChangedListener { _, navDestination, _ ->
            viewBinding.contentPenToolbar.findViewById<MaterialTextView>(R.id.toolbar_title).text = navDestination.label
        }
        viewBinding.contentPenToolbar.findViewById<View>(R.id.toolbar_progressbar).visibility = View.GONE
        viewBinding.contentPenToolbar.findViewById<View>(R.id.toolbar_menu_battery).visibility = View.GONE
        viewBinding.contentPenToolbar.findViewById<ImageView>(R.id.toolbar_menu_pen).setImageResource(R.drawable.ic_pen_active)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        when (hasFocus) {
            true -> {
                // Runs on every focus gain, including after a dialog closes, so the check repeats
                // each time.
                if (!isExitsConnectedPen()) finish()
            }
            false -> {
                // Do Nothing
            }
        }
    }
}
