/*
 * Shows a swipeable tutorial picked by the "tutorial_id" intent extra. It builds the pages from
 * sections of a raw text resource and records completion flags when the screen closes. onCreate
 * fills the pager through loadData and wires the buttons, then logs a start event for recognised
 * ids. The buttons close the screen through the overridden finish, which logs, stores the flag for
 * the current id and may set the overall flag. The pager adapter shows one page per key/value pair
 * and resolves the header and text as string resource names when a page is bound.
 */
package com.galdazo.notes.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ActivityTutorialBinding
import com.galdazo.notes.databinding.ItemPagerTutorialBinding
import com.galdazo.notes.ui.BaseCrashSensitiveActivity
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.resIdByName
import com.galdazo.notes.util.setVisible
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showConfirmDialog
import timber.log.Timber
import java.io.BufferedReader
import java.io.InputStreamReader

class TutorialActivity : BaseCrashSensitiveActivity() {

    /**
     * Completion flags read and written through BooleanPref delegates; storePreferences sets only
     * the flag matching the current id, and prefTutorialAll is derived from the others.
     */
    private var prefTutorialAll by BooleanPref(this)
    private var prefTutorialMain by BooleanPref(this)
    private var prefTutorialNote by BooleanPref(this)
    private var prefTutorialPage by BooleanPref(this)
    private var prefTutorialDrawEdit by BooleanPref(this)
    private var prefTutorialTranscript by BooleanPref(this)
    private var prefTutorialPlanner by BooleanPref(this)
    private var prefTutorialComments by BooleanPref(this)
    private var prefTutorialExport by BooleanPref(this)

    lateinit var viewBinding: ActivityTutorialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setupViewPager()
        setupUI()

        // Only seven ids map to an analytics name; "comments" and unknown ids log no start event,
        // although storePreferences still stores a flag for "comments".
        intent.getStringExtra("tutorial_id")?.also { id ->
            when (id) {
                "main" -> "Main"
                "note" -> "Notebook"
                "page" -> "Page"
                "draw_edit" -> "Draw&Edit"
                "transcript" -> "Transcription"
                "planner" -> "Smart Planner"
                "export" -> "Export"
                else -> null
            }?.also {
                AnalyticsHelper.logStartTutorial(it)
            }
        }
    }

    private fun setupUI() {
        with(viewBinding) {
            tutorialBtnNext.setOnClickListener {
                // Next closes the screen on the last page; with no adapter the count falls back to
                // 0, so the comparison is against -1 and never matches.
                if (viewPager.currentItem == (viewPager.adapter?.itemCount ?: 0) - 1) {
                    finish()
                } else {
                    viewPager.post { viewPager.currentItem = viewPager.currentItem + 1 }
                }
            }
            // The confirm action sets prefTutorialAll before finish, so storePreferences sees it
            // already true and skips recomputing it.
            tutorialBtnNoShow.setOnClickListener {
                showConfirmDialog(
                    getString(R.string.LS_Alerts_Action_dontShowTutorialAnymore),
                    getString(R.string.LS_Alerts_OnBoarding_skipTutorialDescribe),
                    getString(R.string.LS_Alerts_OnBoarding_skipTutorialTitle) to {
                        prefTutorialAll = true
                        finish()
                    },
                    getString(R.string.LS_Wizard_ButtonText_cancel) to {}
                )
            }
            tutorialBtnSkip.setOnClickListener { finish() }
        }
    }

    /**
     * Logging and storing run before super.finish, and so do the button paths that end in finish.
     */
    override fun finish() {
        AnalyticsHelper.logFinishTutorial()
        storePreferences()
        super.finish()
    }

    private fun storePreferences() {
        when (intent.getStringExtra("tutorial_id")) {
            "main" -> writeMain(true)
            "note" -> writeNote(true)
            "page" -> writePage(true)
            "draw_edit" -> writeDrawEdit(true)
            "transcript" -> writeTranscript(true)
            "planner" -> writePlanner(true)
            "comments" -> writeComments(true)
            "export" -> writeExport(true)
        }
        // The overall flag is recomputed only while false and is never cleared here. The comments
        // flag is not part of the conjunction, so seven flags decide it; if six are true and
        // export is still false, the overall flag stays false.
        if (!prefTutorialAll) {
            prefTutorialAll = readDrawEdit() && readExport() && readPlanner() && readTranscript() &&
                    readPage() && readNote() && readMain()
        }
    }

    private fun readMain(): Boolean {
        return prefTutorialMain
    }

    private fun writeMain(main: Boolean) {
        prefTutorialMain = main
    }

    private fun readNote(): Boolean {
        return prefTutorialNote
    }

    private fun writeNote(note: Boolean) {
        prefTutorialNote = note
    }

    private fun readPage(): Boolean {
        return prefTutorialPage
    }

    private fun writePage(page: Boolean) {
        prefTutorialPage = page
    }

    private fun readDrawEdit(): Boolean {
        return prefTutorialDrawEdit
    }

    private fun writeDrawEdit(drawEdit: Boolean) {
        prefTutorialDrawEdit = drawEdit
    }

    private fun readTranscript(): Boolean {
        return prefTutorialTranscript
    }

    private fun writeTranscript(transcript: Boolean) {
        prefTutorialTranscript = transcript
    }

    private fun readPlanner(): Boolean {
        return prefTutorialPlanner
    }

    private fun writePlanner(planner: Boolean) {
        prefTutorialPlanner = planner
    }

    private fun writeComments(comments: Boolean) {
        prefTutorialComments = comments
    }

    private fun readExport(): Boolean = prefTutorialExport
    private fun writeExport(status: Boolean) {
        prefTutorialExport = status
    }

    // Parses the raw tutorial file: "[section]" headers followed by "key=value" lines
    private fun loadData(tutorial: String): List<Tutorial> {
        // Insertion order is kept, so sections and keys come out in file order; that order sets
        // the page order and pairs each key with the image at the same index.
        val map = LinkedHashMap<String, LinkedHashMap<String, String>>()
        val stream = resources.openRawResource(R.raw.tutorial)
        val reader = BufferedReader(InputStreamReader(stream))
        var line = reader.readLine()
        while (line != null) {
            if (line.startsWith("[")) {
                // A header such as "[Main]" loses its first and last character and is lowercased
                // to "main", matching the lowercased id from setupViewPager.
                line = line.substring(1, line.length - 1).lowercase()
                map[line] = LinkedHashMap()
            }
            line = reader.readLine()
            // Reads key lines until the next header; the break leaves that header in line so the
            // outer loop handles it without reading past it.
            while (line != null) {
                if (line.contains("=")) {
                    // Only the parts before the first "=" and after it are stored; a further "="
                    // would cut the value short.
                    val data = line.split("=").toTypedArray()
                    // Entries always go into the most recently added section.
                    val mapTutorial = map[map.keys.toList()[map.size - 1]]
                    mapTutorial!![data[0]] = data[1]
                    Timber.d("Map %s %s", map.keys.toList()[map.size - 1], data[1])
                }
                if (line.startsWith("["))
                    break
                else
                    line = reader.readLine()
            }
        }
        reader.close()
        val tutorials = arrayListOf<Tutorial>()
        // An unknown section gives a null map here, so the list comes back empty and the pager has
        // no pages.
        val mapValue = map[tutorial]
        val images = mapValue?.get("images")?.split(",")
        // The "images" entry is removed so it does not become a page. The remaining entries then
        // line up by index with the image names; for "images=a, b" the first page gets "a" and the
        // second "b".
        mapValue?.remove("images")
        mapValue?.onEachIndexed { index, entry ->
            val image = resources.getIdentifier(
                (images?.get(index)?.trim() ?: ""),
                "drawable", packageName
            )
            tutorials.add(
                Tutorial(
                    entry.key,
                    entry.value,
                    image
                )
            )
        }
        return tutorials
    }

    private fun setupViewPager() {
        // The extra is required here, unlike in onCreate. It is lowercased to match the lowercased
        // section names.
        val tutorial = loadData(intent.getStringExtra("tutorial_id")!!.lowercase())
        with(viewBinding) {
            viewPager.adapter = TutorialPagerAdapter(tutorial)

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // On the last page Skip is hidden and Next reads as the done label; the Next
                    // click handler applies the same last-page test.
                    tutorialBtnSkip.setVisible(position != viewPager.adapter!!.itemCount - 1)
                    tutorialBtnNext.text = if (position != viewPager.adapter!!.itemCount - 1)
                        getString(R.string.LS_Wizard_ButtonText_next)
                    else
                        getString(R.string.LS_Wizard_Base_done)
                }
            })

            // The empty tab configuration leaves the tabs unlabelled, so they only mark the
            // current page.
            TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
        }
    }

    /**
     * The holder keeps no views; onBindViewHolder binds the layout again each time.
     */
    class PagerVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    class TutorialPagerAdapter(private val tutorials: List<Tutorial>) :
        RecyclerView.Adapter<PagerVH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PagerVH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pager_tutorial, parent, false)
            )

        override fun getItemCount(): Int = tutorials.size

        override fun onBindViewHolder(holder: PagerVH, position: Int) {
            with(holder.itemView) {
                with(ItemPagerTutorialBinding.bind(this)) {
                    // An image of 0 hides the view.
                    image.setVisibleOrGone(tutorials[position].image != 0)
                    image.setImageResource(tutorials[position].image)
                    // The text field names a string resource. Each " - " is moved onto a new line,
                    // then doubled newlines are collapsed; "x\n - y" becomes "x\n\n - y" and then
                    // "x\n - y" again.
                    text.text = context.getString(
                        context.resIdByName(tutorials[position].text, "string")
                    ).replace(" - ", "\n - ").replace("\n\n", "\n")
                    importDoneHeader.text = context.getString(
                        context.resIdByName(tutorials[position].header, "string")
                    )
                }
            }
        }
    }
}
