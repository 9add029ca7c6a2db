/*
 * Shows the note widgets layout under the toolbars set up by initToolbar and initPenToolbar,
 * hiding the title and showing an up arrow.
 */
package com.galdazo.notes.ui.note

import android.os.Bundle
import com.google.android.material.appbar.MaterialToolbar
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ActivityNoteWidgetsBinding
import com.galdazo.notes.ui.PenActivity

class NoteWidgetsActivity : PenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNoteWidgetsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()
        initPenToolbar()
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // A navigation click does the same as the system back action.
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }
}
