/*
 * Shows a page's transcription as dark, semi-transparent text bubbles laid over a full-size frame,
 * beside a second content view supplied by a subclass, with a progress spinner on top.
 * onCreateView stacks these layers. onViewCreated ties TranscriptionBuilder's load and done
 * callbacks to the spinner and asks the subclass to load; the subclass then passes blocks to
 * updateBlocks. onContentOne and onContentTwo switch between the bubbles and the second view.
 * onBackPressed removes observers, then waits on onSaveUpdate while the spinner shows.
 */
package com.galdazo.notes.n_draw.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import com.galdazo.notes.R
import com.galdazo.notes.n_draw.NDrawerPageZone
import com.galdazo.notes.ui.note.SmartWidget
import com.galdazo.notes.util.TranscriptionBuilder
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.setVisibleOrGone
import com.galdazo.notes.util.showConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class NTranscriptionsWidget : SmartWidget() {

    /**
     * Must be assigned by the subclass; showReTranscribe also needs its page to be non-null,
     * because it reads page with !!.
     */
    protected lateinit var imp: NDrawerPageZone

    /**
     * Lowest layer: being clickable, it takes touches that no bubble takes, and its window token
     * is used to hide the keyboard.
     */
    private lateinit var fakeFrame: View
    private lateinit var blocksFrame: FrameLayout
    /**
     * Never added to this fragment's layout; onViewCreated hands it to smartNoteTools instead.
     */
    private lateinit var bottomTxt: MaterialTextView
    protected lateinit var progressBar: ProgressBar
    /**
     * Not assigned in this class, so a subclass must set it before onContentOne or onContentTwo
     * runs, or the lateinit read throws.
     */
    protected lateinit var contentTwoView: View

    abstract fun removeObs()
    abstract suspend fun onSaveUpdate()
    abstract fun createContentTwoView(): View
    abstract fun onMoreClick()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fakeFrame = View(inflater.context)
        fakeFrame.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        fakeFrame.setVisibleOrGone(true)
        fakeFrame.isClickable = true
        fakeFrame.isFocusableInTouchMode = true


        blocksFrame = FrameLayout(inflater.context)
        blocksFrame.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        blocksFrame.setVisibleOrGone(true)

        progressBar = ProgressBar(inflater.context)
        val loadingParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        loadingParams.gravity = Gravity.CENTER
        progressBar.layoutParams = loadingParams

        bottomTxt = MaterialTextView(requireContext()).apply {
            // A 95dp strip pinned to the bottom edge of whatever frame it is placed in.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 95.getDp()).apply {
                this.gravity = Gravity.BOTTOM
            }
            setBackgroundColor(requireContext().getColor(R.color.bottomSheet))
            gravity = Gravity.CENTER
            setPadding(16.getDp(), 12.getDp(), 16.getDp(), 12.getDp())
            setText(R.string.LS_Transcribing_Main_eventInfoText2)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextColor(requireContext().getColor(R.color.textColorPrimary))
        }

        // Add order sets drawing order: the spinner is drawn above the second content view, which
        // is above the bubbles, which are above fakeFrame.
        return FrameLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(fakeFrame)
            addView(blocksFrame)
            addView(createContentTwoView())
            addView(progressBar)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TranscriptionBuilder holds a single onLoad and onDone pair, so the widget whose view was
        // created last receives both calls.
        TranscriptionBuilder.onLoad = showProgress
        TranscriptionBuilder.onDone = hideProgress

        smartNoteTools?.apply {
            setExFrameView(bottomTxt)
        }

        loadTranscription()
    }

    /**
     * The callback may be called off the main thread, so the view change is posted to Main. The
     * Int argument is ignored. Holding the lambda in a field keeps one instance, which the
     * identity checks in onDestroyView need.
     */
    private val showProgress: (Int) -> Unit = {
        GlobalScope.launch(Dispatchers.Main) {
            progressBar.setVisibleOrGone(true)
        }
    }
    private val hideProgress: (Int) -> Unit = {
        GlobalScope.launch(Dispatchers.Main) {
            progressBar.setVisibleOrGone(false)
        }
    }

    override fun onDestroyView() {
        // Only this widget's own callbacks are cleared: another page's widget may have replaced
        // them since.
        if (TranscriptionBuilder.onLoad === showProgress) TranscriptionBuilder.onLoad = {}
        if (TranscriptionBuilder.onDone === hideProgress) TranscriptionBuilder.onDone = {}
        super.onDestroyView()
    }

    /**
     * Each start resets the shared toolbar for this screen: markup mode checked, undo, redo, color
     * and remove off, and the language button routed to onMoreClick.
     */
    override fun onStart() {
        super.onStart()

        smartNoteTools?.apply {
            showEditToolbar()
            hideDrawingToolbar()
            enableRedo(false)
            enableUndo(false)
            displayContentGroup(true)
            displayPageGroup(true)
            displayColor(false)
            displayRemove(false)
            displayLang(true)
            pageEditModeMarkup().icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_comment_assent_24dp)
            pageEditModeEdit().icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_mode_edit_accent_24dp)
            pageEditGroupMode().check(R.id.pageEditModeMarkup)

            toolbarToolsLang().setOnClickListener {
                onMoreClick()
            }
        }
    }


    override fun onContentOne() {
        super.onContentOne()
        bottomTxt.setVisibleOrGone(true)
        blocksFrame.setVisibleOrGone(true)
        contentTwoView.setVisibleOrGone(false)

        // Any view attached to the window gives a usable token; fakeFrame is always attached while
        // the view exists.
        hideKeyboardFrom(requireContext(), fakeFrame)
        bottomTxt.setVisibleOrGone(true)
    }

    override fun onContentTwo() {
        super.onContentTwo()
        bottomTxt.setVisibleOrGone(false)
        blocksFrame.setVisibleOrGone(false)
        contentTwoView.setVisibleOrGone(true)

        bottomTxt.setVisibleOrGone(false)
    }

    /**
     * On confirm the spinner is shown and the view model is asked to refresh this page's
     * transcription; cancel does nothing.
     */
    protected fun showReTranscribe() {
        requireActivity().showConfirmDialog(
                title = getString(R.string.LS_Transcribing_MoreModule_retranscribe),
                message = getString(R.string.LS_Alerts_Transcribing_retranscribe),
                ok = getString(android.R.string.yes) to {
                    progressBar.setVisibleOrGone(true)
                    mViewModel.refreshTranscription(imp.page!!.page.id)
                },
                cancel = getString(R.string.LS_Wizard_ButtonText_cancel) to {

                }
        )
    }

    private fun hideKeyboardFrom(context: Context, view: View) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Runs in order: observers are removed on Main, the spinner is shown, onSaveUpdate is awaited,
     * then the spinner is hidden. An exception from onSaveUpdate skips the hide step.
     */
    override suspend fun onBackPressed() {
        withContext(Dispatchers.Main) {
            removeObs()
        }
        withContext(Dispatchers.Main) {
            progressBar.setVisibleOrGone(true)
        }
        onSaveUpdate()
        withContext(Dispatchers.Main) {
            progressBar.setVisibleOrGone(false)
        }
    }



    /**
     * Rebuilds every bubble from scratch. Blocks are grouped by a string key: x=10.0, y=20.0,
     * width=100.0, height=30.0 gives "10.0 20.0 100.0 30.0", so two blocks with that key share one
     * TextView. The first block of a group sets its size, position, tag and click target.
     */
    protected fun updateBlocks(blocks: List<NTranscriptionsBlock>) {
        blocksFrame.removeAllViews()

        // Blocks with identical bounds are shown together in one bubble
        val grouped = blocks.groupBy { it.x.toString() + " " + it.y.toString() + " " + it.width.toString() + " " + it.height.toString() }

        grouped.entries.forEach {
            val first = it.value.first()
            val frame = TextView(requireContext()).apply {
                // Width and height are truncated by toInt, so 99.7 becomes 99 pixels.
                this.layoutParams = FrameLayout.LayoutParams(first.width.toInt(), first.height.toInt()) }

            val textBubble = StringBuilder()

            // Each block becomes one line, with a "prefix. " start when startDatePrefix is
            // non-empty. For example, prefix "3" and text "Hi" give "3. Hi". Lines are joined by
            // "\n", with none after the last.
            it.value.forEachIndexed { index, block ->
                if (!block.startDatePrefix.isNullOrEmpty()) {
                    textBubble.append(block.startDatePrefix).append(". ")
                }
                textBubble.append(block.text)
                if (it.value.lastIndex != index) {
                    textBubble.append("\n")
                }
            }
            frame.text = textBubble.toString()
            frame.x = first.x
            frame.y = first.y
            frame.setBackgroundColor(Color.BLACK)
            frame.alpha = 0.8f
            frame.setTextColor(Color.WHITE)
            frame.setPadding(4.getDp(), 0, 4.getDp(), 0)
            frame.ellipsize = TextUtils.TruncateAt.END
            frame.gravity = Gravity.CENTER
            frame.tag = first

            // On API 26 and up, text auto-sizes between 7 and 12 dip in 1 dip steps; older
            // versions use a fixed 10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                frame.setAutoSizeTextTypeUniformWithConfiguration(7, 12, 1, TypedValue.COMPLEX_UNIT_DIP)
            } else {
                frame.textSize = 10f
            }

            // Only grouped bubbles raise maxLines, to one line per block; overflowing text is cut
            // with an ellipsis at the end.
            if (it.value.size > 1) {
                frame.maxLines = it.value.size
            }

            frame.setOnClickListener {
                // Passes the first block's pageX and pageY, not the view's on-screen position.
                onBubbleClick(first.pageX, first.pageY)
            }
            blocksFrame.addView(frame)
        }
    }

    override fun doRemove() {
    }

    /**
     * onViewCreated calls this with the default isHard = false.
     */
    abstract fun loadTranscription(isHard: Boolean = false)
    abstract fun onBubbleClick(x: Float, y: Float)
}
