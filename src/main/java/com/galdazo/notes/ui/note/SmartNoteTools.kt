/*
 * Lists the toolbar controls that a note editor host exposes to its content. These cover switching
 * page and edit modes, showing or hiding the edit and drawing toolbars and button groups, wiring
 * undo, redo and remove clicks, and placing an extra view in a frame. Implementers hand out their
 * mode buttons and toggle group so callers can read or change them directly.
 */
package com.galdazo.notes.ui.note

import android.view.View
import android.widget.ImageButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

interface SmartNoteTools {

    fun setTitle(data: Int)

    fun checkPageModeGroup(groupIndex: Int)

    fun pageEditModeEdit(): MaterialButton

    fun pageEditModeMarkup(): MaterialButton

    fun pageEditGroupMode(): MaterialButtonToggleGroup

    fun toolbarToolsLang(): ImageButton

    fun showEditToolbar()

    fun hideEditToolbar()

    fun showDrawingToolbar()

    fun hideDrawingToolbar()

    fun displayPageGroup(enable: Boolean)

    fun displayContentGroup(enable: Boolean)

    fun displayColor(enable: Boolean)

    fun openColorPicker()

    fun enableUndo(enable: Boolean)

    fun enableRedo(enable: Boolean)

    fun setRedo(click: View.OnClickListener)

    fun setUndo(click: View.OnClickListener)

    fun setExFrameView(view: View)

    fun clearExFrameView()

    fun setPagerScrollEnable(isEnable: Boolean)

    fun displayRemove(enable: Boolean)

    fun displayLang(d: Boolean)

    fun setOnRemoveClick(onClick: View.OnClickListener)

    fun setTutorial(tutorialType: String)

    fun checkPageGroup(groupTypeIndex: Int)
}
