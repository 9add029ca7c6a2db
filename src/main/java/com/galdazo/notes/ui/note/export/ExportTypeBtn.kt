/*
 * A card-like button that shows an export type's title, description and icon, with a list of
 * action rows that is visible only while the button is checked. Assigning `type` seeds the current
 * layers, note types and first format, then calls `update`, which rebuilds the rows from the type
 * and those current selections. Clicking a row hands the type's full option list to one of the
 * `toSelect…` callbacks. The `on…Select` lambdas store a returned choice and call `update` again,
 * so the row texts stay in step with the selections.
 */
package com.galdazo.notes.ui.note.export

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.galdazo.notes.R
import com.galdazo.notes.util.setVisibleOrGone

class ExportTypeBtn @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

  private val titleTxt: TextView
  private val descriptionTxt: TextView
  private val checkedImg: ImageView
  private val actiovListView: LinearLayout

  /**
   * Assigning null stores null but leaves the current selections and the views unchanged; a
   * non-null type with a non-empty format list selects its first format.
   */
  var type: ExportType? = null
    set(value) {
      field = value

      value?.let {
        currentLayers = it.layers
        currentNotesType = it.notesType
        if (it.formats?.isNotEmpty() == true) {
          currentFormat = it.formats!!.first()
        }

        update()
      }
    }

  var title: String = ""
    set(value) {
      field = value
      titleTxt.text = value
    }
  var description: String = ""
    set(value) {
      field = value
      descriptionTxt.text = value 
    }
  var imageResId: Int = R.drawable.ic_check_24dp
      set(value) {
        field = value
        checkedImg.setImageResource(value)
      }
  /**
   * When true, shows the check icon and reveals the action list; when false, shows `imageResId`
   * and hides the list.
   */
  var isChecked: Boolean = false
      set(value) {
        field = value

        if (value) {
          checkedImg.setImageResource(R.drawable.ic_check_24dp)
        } else {
          checkedImg.setImageResource(imageResId)
        }

        // A button tagged "1" always shows its own icon, never the check mark
        if ("1" == tag) {
          checkedImg.setImageResource(imageResId)
        }

        actiovListView.setVisibleOrGone(value)
      }
  var onExport: suspend () -> Unit = {}


  /**
   * Replaces the whole layer selection rather than merging it, then rebuilds the rows so their
   * texts reflect the choice.
   */
  val onLayersSelect = { layerList: List<ExportLayer> ->
    this.currentLayers = layerList

    update()
  }

  val onFormatSelect = { format: ExportFormat ->
    this.currentFormat = format

    update()
  }

  val onNoteTypeSelect = { notesTypeList: List<NoteType> ->
    this.currentNotesType = notesTypeList

    update()
  }

  val onMultiPageExportTypeSelect = { type: ExportMultiPageType ->
    this.currentMultiPageType = type

    update()
  }


  /**
   * Set by the host; each one receives the type's complete option list (or, for multi-page, the
   * current value), not the filtered selection.
   */
  var toSelectLayers: ((List<ExportLayer>) -> Unit)? = null
  var toSelectFormats: ((List<ExportFormat>) -> Unit)? = null
  var toSelectNotesType: ((List<NoteType>) -> Unit)? = null
  var toSelectMultiPageExportType: ((ExportMultiPageType) -> Unit)? = null


  /**
   * `currentMultiPageType` starts as SEPARATE and is not reset when `type` changes.
   */
  var currentLayers: List<ExportLayer>? = null
  var currentFormat: ExportFormat? = null
  var currentNotesType: List<NoteType>? = null
  var currentMultiPageType: ExportMultiPageType = ExportMultiPageType.SEPARATE

  private val actions = ArrayList<ExportTypeBtnActions>()

  init {
    // Inflated without attaching so the returned root is the inflated layout itself, which is then
    // added once and searched for its child views.
    val view = LayoutInflater.from(context).inflate(R.layout.view_export_btn, this, false)
    addView(view)
    titleTxt = view.findViewById(R.id.exportbtn_title)
    descriptionTxt = view.findViewById(R.id.exportbtn_desc)
    checkedImg = view.findViewById(R.id.exportbtn_checked)
    actiovListView = view.findViewById(R.id.exportbtn_list)
  }


  /**
   * Discards every existing row and re-inflates one per action, so it must run after `actions` has
   * been refilled.
   */
  private fun updateActionsView() {
    actiovListView.removeAllViews()
    for (action in actions) {
      val actionView =
        LayoutInflater.from(context).inflate(R.layout.item_export_btn_action, actiovListView, false)
      val actionTitleTxt = actionView.findViewById<TextView>(R.id.action_title)
      val actionDescriptionTxt = actionView.findViewById<TextView>(R.id.action_desc)

      actionTitleTxt.text = action.title
      actionDescriptionTxt.text = action.description
      actionView.setOnClickListener {
        action.onClick()
      }
      actiovListView.addView(actionView)
    }
  }


  /**
   * Does nothing while `type` is null; the property setters below also push the type's texts and
   * icon into the views.
   */
  fun update() {
    type?.let { type ->
      title = type.title
      description = type.description
      imageResId = type.resId
      // The `imageResId` setter has just shown the type's icon, so the check mark is re-applied
      // for a checked button.
      if (isChecked) {
        checkedImg.setImageResource(R.drawable.ic_check_24dp)
      }

      if ("1" == tag) {
        checkedImg.setImageResource(type.resId)
      }

      // `update` runs on every selection change, so the list is refilled from empty to avoid
      // duplicate rows.
      actions.clear()
      if (type.formats != null) {
        actions.add(
          ExportTypeBtnActions(
            context.getString((if (type.file == ExportFile.DRIVE) R.string.LS_ExportDataModule_ContentCell_ContentCellTitle_cloudStorage else R.string.LS_ExportDataModule_ContentCell_ContentCellTitle_format)) + ":",
            currentFormat!!.nName, { toSelectFormats?.invoke(type.formats!!) }
          )
        )
      }
      actions.add(
        ExportTypeBtnActions(
          context.getString(if (type.file == ExportFile.DRIVE) R.string.LS_ExportDataModule_LayerCell_includeAudio else R.string.LS_ExportDataModule_LayerCell_layersTitle) + ":",
          run {
            val adapter = StringBuilder()
            // With 3 layers in the type and all 3 selected, the row shows the all-layers string
            // (or the "yes" string for DRIVE). With 2 selected, a non-DRIVE row shows "A, B". A
            // null selection fails the size match and takes the else branch.
            if (currentLayers?.size == type.layers.size) {
              adapter.append(
                context.getString(
                  if (type.file == ExportFile.DRIVE) {
                    R.string.LS_ExportDataModule_LayerCell_includeAudio_Yes
                  } else {
                    R.string.LS_ExportDataModule_LayerCell_allLayers
                  }
                )
              )
            } else {
              if (type.file == ExportFile.DRIVE) {
                adapter.append(context.getString(R.string.LS_ExportDataModule_LayerCell_includeAudio_No))
              } else {
                for (layer in currentLayers!!) {
                  adapter.append(layer.getName(context)).append(", ")
                }
              }
            }
            // Drop the trailing separator
            adapter.toString().replace(Regex(", $"), "")
          }, { toSelectLayers?.invoke(type.layers) })
      )
      if (type.notesType != null) {
        actions.add(
          ExportTypeBtnActions(
            context.getString(R.string.LS_ExportDataModule_LayerCell_typeNoteTitle) + ":",
            run {
              val adapter = StringBuilder()
              // Uses the same rule as layers: an equal count shows the all-types string, otherwise
              // the selected names are joined with ", ".
              if (currentNotesType?.size == type.notesType!!.size) {
                adapter.append(context.getString(R.string.LS_ExportDataModule_LayerCell_allNoteTypes))
              } else {
                for (notesType in currentNotesType!!) {
                  adapter.append(notesType.getName(context)).append(", ")
                }
              }
              adapter.toString().replace(Regex(", $"), "")
            },
            { toSelectNotesType?.invoke(type.notesType!!) }
          )
        )
      }

      // Only multi-page types get this row; it shows the current mode's title and passes that mode
      // to the chooser.
      if (type.isMultiPage) {
        actions.add(
          ExportTypeBtnActions(
            context.getString(R.string.LS_ExportDataModule_MultiPage_Action_Title),
            currentMultiPageType.title(context).toString(), {
              toSelectMultiPageExportType?.invoke(currentMultiPageType)
            })
        )
      }

      updateActionsView()
    }
  }

  /**
   * Acts only when the given button has a VIDEO type and is checked, but it re-lays out and
   * scrolls this button's own list. The cast throws if the list's parent is not a ScrollView.
   * After 250 ms the delayed scroll to Int.MAX_VALUE scrolls as far down as the view allows.
   */
  fun refreshScroll(exportBtn: ExportTypeBtn) {
    val btnType = exportBtn.type

    if (btnType?.file == ExportFile.VIDEO && exportBtn.isChecked) {
      actiovListView.requestLayout()
      val scrollView = actiovListView.parent as ScrollView
      scrollView.requestLayout()
      scrollView.parent.requestLayout()
      Handler(Looper.getMainLooper()).postDelayed({
        scrollView.smoothScrollTo(0, Int.MAX_VALUE)
      }, 250)
    }
  }
}
