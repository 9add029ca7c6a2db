/*
 * Base fragment for editing widgets that sit on a note page and drive a shared toolbar reached
 * through smartNoteTools. It keeps two stacks of UndoRedoOptions: undo() and redo() pop the newest
 * entry, hand it to doUndo or doRedo, and refresh the button states. onStart connects the
 * toolbar's mode toggle, undo, redo and remove actions to this widget, and onStop restores the
 * page tutorial, detaches the toggle listener and turns pager scrolling back on.
 */
package com.galdazo.notes.ui.note

import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButtonToggleGroup
import com.galdazo.notes.n_draw.NDrawerViewModel
import com.galdazo.notes.n_draw.widget.NEditWidget
import com.galdazo.notes.n_draw.widget.NTranscriptionsCalendarWidget
import com.galdazo.notes.n_draw.widget.NTranscriptionsTextWidget
import com.galdazo.notes.util.UndoRedoOptions
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class SmartWidget : Fragment(),
    SmartNoteWidgetImp {

    /**
     * Stays null unless a subclass or caller assigns it; every toolbar call goes through ?., so
     * all toolbar wiring silently does nothing while it is null.
     */
    protected var smartNoteTools : SmartNoteTools? = null
    protected val mViewModel : NDrawerViewModel by activityViewModel()

    open val undoList = ArrayList<UndoRedoOptions>()
    open val redoList = ArrayList<UndoRedoOptions>()

    /**
     * Reads the markup button's checked state rather than checkedId or isChecked, so any toggle in
     * the group routes to onContentOne when markup is checked and to onContentTwo otherwise.
     */
    private val pageEditGroupModeListener = MaterialButtonToggleGroup.OnButtonCheckedListener { group, checkedId, isChecked ->
        if (smartNoteTools?.pageEditModeMarkup()?.isChecked == true) {
            onContentOne()
        } else {
            onContentTwo()
        }
    }

    open fun onContentOne() { }
    open fun onContentTwo() { }
    override fun onColor(color: Int) { }
    override fun onThickness(thickness: Int) { }

    abstract suspend fun onBackPressed()

    fun addUndo(data: UndoRedoOptions) {
        undoList.add(data)
        smartNoteTools?.enableUndo(true)
    }

    fun addRedo(data: UndoRedoOptions) {
        redoList.add(data)
        smartNoteTools?.enableRedo(true)
    }

    /**
     * Redo's enabled state is read only after doUndo returns, so an entry that doUndo pushes
     * through addRedo enables the redo button in the same call.
     */
    fun undo() {
        if (undoList.isEmpty()) {
            smartNoteTools?.enableUndo(false)
            return
        }

        val popItem = undoList.last()
        undoList.remove(popItem)

        smartNoteTools?.enableUndo(undoList.isNotEmpty())

        //Do the undo action
        doUndo(popItem)

        smartNoteTools?.enableRedo(redoList.isNotEmpty())
    }

    /**
     * Mirrors undo(): undo's enabled state is read after doRedo, so an entry pushed through
     * addUndo during doRedo enables the undo button.
     */
    fun redo() {
        if (redoList.isEmpty()) {
            smartNoteTools?.enableRedo(false)
            return
        }

        val popItem = redoList.last()
        redoList.remove(popItem)

        smartNoteTools?.enableRedo(redoList.isNotEmpty())
        //Do the redo action
        doRedo(popItem)

        smartNoteTools?.enableUndo(undoList.isNotEmpty())
    }

    fun remove() {
        doRemove()
    }

    /**
     * The first matching type check wins, and any other widget type falls back to the "page"
     * tutorial.
     */
    private fun startTutorial() {
        var tutorialMode = "page"


        if (this is NEditWidget) {
            tutorialMode = "draw_edit"
        } else if (this is NTranscriptionsTextWidget) {
            tutorialMode = "transcript"
        } else if (this is NTranscriptionsCalendarWidget) {
            tutorialMode = "planner"
        }

        smartNoteTools?.setTutorial(tutorialMode)
    }

    /**
     * The undo, redo and remove callbacks registered here are not cleared in onStop; only the
     * toggle listener, tutorial and pager scrolling are reversed there.
     */
    override fun onStart() {
        super.onStart()
        startTutorial()
        smartNoteTools?.pageEditGroupMode()?.addOnButtonCheckedListener(pageEditGroupModeListener)
        smartNoteTools?.setUndo { undo() }
        smartNoteTools?.setRedo { redo() }
        smartNoteTools?.setPagerScrollEnable(false)
        smartNoteTools?.setOnRemoveClick { remove() }
    }

    override fun onStop() {
        super.onStop()
        smartNoteTools?.setTutorial("page")
        smartNoteTools?.pageEditGroupMode()?.removeOnButtonCheckedListener(pageEditGroupModeListener)
        smartNoteTools?.setPagerScrollEnable(true)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView(), so the toolbar's extra frame is cleared while this
        // fragment's view still exists.
        smartNoteTools?.clearExFrameView()
        super.onDestroyView()
    }
}
