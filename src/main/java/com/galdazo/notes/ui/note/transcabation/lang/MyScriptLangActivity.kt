/*
 * Hosts the transcription language settings fragment below a titled toolbar, passing that fragment
 * the PARAM_SHOW_DONE flag read from the launching intent.
 */
package com.galdazo.notes.ui.note.transcabation.lang

import android.os.Bundle
import android.view.View

import com.google.android.material.textview.MaterialTextView
import com.galdazo.notes.R
import com.galdazo.notes.ui.BaseCrashSensitiveActivity
import com.galdazo.notes.ui.main.settings.TranscribeLangFragment

/**
 * Intent extra key that callers set to a boolean; a missing extra reads as false.
 */
const val PARAM_SHOW_DONE = "param_show_done"

class MyScriptLangActivity : BaseCrashSensitiveActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myscript_lang)
        findViewById<MaterialTextView>(R.id.toolbar_title).setText(R.string.LS_Transcribing_MoreModule_transcriptionLanguage)
        val showDone = intent.getBooleanExtra(PARAM_SHOW_DONE, false)
        // The fragment is added to content_frame only once the layout is set, since the container
        // must already exist.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.content_frame, TranscribeLangFragment.newInstance(showDone))
            .commit()
        // The toolbar's own back button acts like a system back press.
        findViewById<View>(R.id.myscript_toolbar_back_btn).setOnClickListener { onBackPressed() }
    }
}
