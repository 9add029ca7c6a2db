/*
 * Shows one page from the trash by putting an NDrawerFragments instance in the preview container
 * and handing it the page id taken from the launching intent.
 */
package com.galdazo.notes.ui.note.trash

import android.os.Bundle
import android.view.WindowManager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.appbar.MaterialToolbar
import com.galdazo.notes.R
import com.galdazo.notes.n_draw.NDrawerFragments
import com.galdazo.notes.ui.PenActivity

class TrashPreviewPageActivity : PenActivity() {
    /**
     * Readable from outside but set only here; it holds -1 until onCreate reads the extra.
     */
    var pageID = -1 
        private set
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trash_preview_page)

        // Keeps the display awake while this screen is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A missing "note_page_id" extra falls back to 1, not to the initial -1.
        pageID = getIntent().getIntExtra("note_page_id", 1)

        initToolbar()
        initPenToolbar()
        supportActionBar?.setDisplayShowTitleEnabled(false);
        supportActionBar?.setDisplayShowCustomEnabled(true);
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.setDisplayShowHomeEnabled(true);
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener{ onBackPressed() }


        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()

        val nDrawerFragment = NDrawerFragments()
        val bundle = Bundle()
        // The fragment reads the page id under "page_ID", a different key from the intent's
        // "note_page_id".
        bundle.putInt("page_ID", pageID)
        nDrawerFragment.arguments = bundle
    

        // replace clears any fragment already in the container before adding this one.
        fragmentTransaction.replace(R.id.trash_preview_container, nDrawerFragment).commit()
    }

    
}
