/*
 * A popup menu that holds four stacked panels in one container: a base panel of entry buttons, a
 * transcription-language list, a layer picker and a calendar picker. Navigation works by toggling
 * the visibility of these panels inside the same PopupWindow rather than opening new windows.
 * Choices are reported through the constructor callbacks or the settable calendar callbacks, and
 * most of them dismiss the popup before the callback runs. The language list is filled only by the
 * two-argument showAsDropDown, and setCalendarItem needs the calendar button, which exists only
 * when hasCalendar is true.
 */
package com.galdazo.notes.ui

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.CalendarContract
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.galdazo.notes.R
import com.galdazo.notes.model.CalendarItem
import com.galdazo.notes.model.MyScriptLang
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType
import com.galdazo.notes.util.getDp
import com.galdazo.notes.util.setVisibleOrGone

/**
 * The popup inflates popup_layers_layout as its content and sizes itself to wrap it. myScriptLang
 * is a supplier read once while the base panel is built, and currentLayer is fixed for the popup's
 * lifetime, so the layer highlight and layer label reflect the value passed at construction.
 */
class PopupLanguageMenu(
    private val context: Context,
    private val myScriptLang: () -> MyScriptLang?,
    private val currentLayer: SmartDrawViewType,
    private val onReTranscribe: () -> Unit,
    private val onManageLanguage: () -> Unit,
    private val onSelectLanguage: (MyScriptLang) -> Unit,
    private val onSelectLayer: (SmartDrawViewType) -> Unit,
    private val hasCalendar: Boolean = false
) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.popup_layers_layout, null, false),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    /**
     * Kept so that a language button's click can relabel the base panel's language entry.
     */
    private lateinit var languageBtn: MaterialButton
    /**
     * Assigned only inside the hasCalendar branch of createBaseLayout, so reading it when
     * hasCalendar is false throws UninitializedPropertyAccessException.
     */
    private lateinit var calendarBtn: MaterialButton
    private lateinit var layerBtn: MaterialButton

    /**
     * Created by createCalendarLayout during init and filled with data only by setCalendarItem.
     */
    private lateinit var calendarsView: PopupCalendarsView

    /**
     * The inner column of the language panel. It stays empty until showAsDropDown fills it.
     */
    private lateinit var languagesList: LinearLayout
    /**
     * These are the four panels. The navigation code keeps one of them visible and the others
     * GONE.
     */
    private lateinit var baseLayout: LinearLayout
    private lateinit var languageLayout: LinearLayout
    private lateinit var layerLayout: LinearLayout
    private lateinit var calendarLayout: LinearLayout
    /**
     * Invoked after the popup is dismissed. If it is left null, a calendar selection only closes
     * the popup.
     */
    var onSelectCalendar: ((CalendarItem) -> Unit)? = null
    /**
     * Used only when setCalendarItem was called with onlyChoose true, in place of returning to the
     * base panel.
     */
    var onBackFromCalendar: (() -> Unit)? = null
    /**
     * Each create function assigns its own lateinit children, such as languagesList and
     * calendarsView, while it runs. Click listeners read the panel fields only when clicked, so
     * the order of creation does not matter. The base panel starts visible, and the other three
     * start GONE.
     */
    init {
        baseLayout = createBaseLayout()
        languageLayout = createLanguageLayout()
        layerLayout = createLayerLayout()
        calendarLayout = createCalendarLayout()
        // A transparent, non-null background combined with outside touchability lets a touch
        // outside the popup dismiss it.
        isOutsideTouchable = true
        isTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        contentView.findViewById<LinearLayout>(R.id.popup_layer_container).apply {
            addView(baseLayout)
            addView(languageLayout)
            addView(layerLayout)
            addView(calendarLayout)
        }
    }

    /**
     * Builds a 300 dp column with a re-transcribe action, then language and layer entries, and a
     * calendar entry when hasCalendar is true.
     */
    private fun createBaseLayout() : LinearLayout {
        return with(LinearLayout(context)) {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(getDp(300),LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(MaterialButton(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_refresh_24)
                iconGravity = MaterialButton.ICON_GRAVITY_END
                text = context.getString(R.string.LS_Transcribing_MoreModule_retranscribe)
                iconPadding = getDp(8)
                setBackgroundColor(Color.TRANSPARENT)
                elevation = 0f
                cornerRadius = 0
                stateListAnimator = null
                gravity = Gravity.CENTER_VERTICAL
                iconTint = ColorStateList.valueOf(Color.RED)
                setTextColor(Color.RED)
                // The popup closes before the caller's re-transcribe work starts.
                setOnClickListener {
                    dismiss()
                    onReTranscribe.invoke()
                }
            })
            addView(MaterialButton(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                icon =
                    ContextCompat.getDrawable(context, R.drawable.ic_baseline_keyboard_arrow_right_24)
                iconGravity = MaterialButton.ICON_GRAVITY_END
                iconPadding = getDp(8)
                setBackgroundColor(Color.TRANSPARENT)
                elevation = 0f
                setTextColor(Color.BLACK)
                iconTint = ColorStateList.valueOf(Color.BLACK)
                cornerRadius = 0
                stateListAnimator = null
                gravity = Gravity.CENTER_VERTICAL
                // The supplier is read only here, so later changes appear only through the relabel
                // in createLangBtn.
                val lang = myScriptLang.invoke()
                // A null language shows the literal "English" as the value part of the label.
                text = createLabelBtnText(lang?.name?:"English",context.getString(R.string.LS_Transcribing_MoreModule_transcriptionLanguage))

                setOnClickListener {
                    // this@with is the base LinearLayout being built, not the button, so the whole
                    // base panel is swapped for the language panel.
                    this@with.visibility = View.GONE
                    languageLayout.visibility = View.VISIBLE
                }
                languageBtn = this
            })

            addView(MaterialButton(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                icon =
                    ContextCompat.getDrawable(context, R.drawable.ic_baseline_keyboard_arrow_right_24)
                iconGravity = MaterialButton.ICON_GRAVITY_END
                iconPadding = getDp(8)
                setBackgroundColor(Color.TRANSPARENT)
                elevation = 0f
                setTextColor(Color.BLACK)
                iconTint = ColorStateList.valueOf(Color.BLACK)
                cornerRadius = 0
                stateListAnimator = null
                gravity = Gravity.CENTER_VERTICAL
                // The label uses the string resource of the currentLayer given at construction.
                text = createLabelBtnText(context.getString(currentLayer.resId),context.getString(R.string.LS_ExportDataModule_LayerCell_layersTitle))

                setOnClickListener {
                    this@with.visibility = View.GONE
                    layerLayout.visibility = View.VISIBLE
                }
                layerBtn = this
            })
            // Without this branch there is no calendar entry, and calendarBtn is never
            // initialized.
            if (hasCalendar) {
                addView(MaterialButton(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    icon =
                        ContextCompat.getDrawable(context, R.drawable.ic_baseline_keyboard_arrow_right_24)
                    iconGravity = MaterialButton.ICON_GRAVITY_END
                    iconPadding = getDp(8)
                    setBackgroundColor(Color.TRANSPARENT)
                    elevation = 0f
                    setTextColor(Color.BLACK)
                    iconTint = ColorStateList.valueOf(Color.BLACK)
                    cornerRadius = 0
                    stateListAnimator = null
                    gravity = Gravity.CENTER_VERTICAL
                    // The literal "Calendar" stays as the value until setCalendarItem replaces it
                    // with the chosen calendar's display name.
                    text = createLabelBtnText(
                        "Calendar",
                        context.getString(R.string.LS_Transcribing_MoreModule_calendarToSync)
                    )

                    setOnClickListener {
                        this@with.visibility = View.GONE
                        calendarLayout.visibility = View.VISIBLE
                    }
                    calendarBtn = this
                })
            }
            // The layout itself is the result of with, which makes it the function's return value.
            this
        }

    }


    /**
     * Builds the language panel: an icon-only back button, the languagesList column, and a "manage
     * languages" action. The panel starts hidden.
     */
    private fun createLanguageLayout() : LinearLayout {
        return with(LinearLayout(context)) {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(getDp(300),LinearLayout.LayoutParams.WRAP_CONTENT)
            visibility = View.GONE
            addView(MaterialButton(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                icon =
                    ContextCompat.getDrawable(context, R.drawable.ic_baseline_keyboard_arrow_left_24)
                iconGravity = MaterialButton.ICON_GRAVITY_START
                iconPadding = getDp(8)
                setBackgroundColor(Color.TRANSPARENT)
                elevation = 0f
                cornerRadius = 0
                stateListAnimator = null
                gravity = Gravity.CENTER_VERTICAL
                iconTint = ColorStateList.valueOf(context.getColor(R.color.colorAccent))
                setTextColor(context.getColor(R.color.colorAccent))

                // Back hides this panel and shows the base panel again, without dismissing the
                // popup.
                setOnClickListener {
                    this@with.visibility = View.GONE
                    baseLayout.visibility = View.VISIBLE
                }
            })
            // This column is cleared and refilled on each showAsDropDown, so its children are
            // rebuilt every time the popup opens that way.
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                languagesList = this
            })
            addView(MaterialButton(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                icon =
                    ContextCompat.getDrawable(context, R.drawable.ic_baseline_settings_24)
                iconGravity = MaterialButton.ICON_GRAVITY_END
                iconPadding = getDp(8)
                setBackgroundColor(Color.TRANSPARENT)
                elevation = 0f
                cornerRadius = 0
                stateListAnimator = null
                gravity = Gravity.CENTER_VERTICAL
                iconTint = ColorStateList.valueOf(context.getColor(R.color.colorAccent))
                setTextColor(context.getColor(R.color.colorAccent))
                text = context.getString(R.string.LS_Transcribing_manageLanguages)
                // Closes the popup before handing control to the language-management flow.
                setOnClickListener {
                    dismiss()
                    onManageLanguage.invoke()
                }
            })
            this
        }
    }
    /**
     * Builds a 224 dp layer panel with a back button and one button per layer type: all, pen and
     * markup.
     */
    private fun createLayerLayout() : LinearLayout {
        return with(LinearLayout(context)) {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(getDp(224),LinearLayout.LayoutParams.WRAP_CONTENT)
            visibility = View.GONE
            // This local list lets updateLayer recolor only the layer buttons and not the back
            // button.
            val listBtn = arrayListOf<MaterialButton>()
            addView(MaterialButton(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                icon =
                    ContextCompat.getDrawable(context, R.drawable.ic_baseline_keyboard_arrow_left_24)
                iconGravity = MaterialButton.ICON_GRAVITY_START
                iconPadding = getDp(8)
                setBackgroundColor(Color.TRANSPARENT)
                elevation = 0f
                cornerRadius = 0
                stateListAnimator = null
                gravity = Gravity.CENTER_VERTICAL
                iconTint = ColorStateList.valueOf(context.getColor(R.color.colorAccent))
                setTextColor(context.getColor(R.color.colorAccent))

                setOnClickListener {
                    this@with.visibility = View.GONE
                    baseLayout.visibility = View.VISIBLE
                }
            })
            // The tag holds the SmartDrawViewType that the click listener later casts and reports.
            // The !! throws if the drawable resource cannot be loaded.
            listBtn.add(
                createLayerBtn(
                    context.getString(R.string.LS_ExportDataModule_LayerCell_allLayers),
                    ContextCompat.getDrawable(context, R.drawable.ic_layers_all_icon)!!
                ).apply { tag = SmartDrawViewType.ALL }
            )
            listBtn.add(
                createLayerBtn(
                    context.getString(R.string.LS_ExportDataModule_LayerCell_penPLus),
                    ContextCompat.getDrawable(context, R.drawable.ic_layers_pen_icon)!!
                ).apply { tag = SmartDrawViewType.PEN }
            )
            listBtn.add(
                createLayerBtn(
                    context.getString(R.string.LS_ExportDataModule_LayerCell_markup),
                    ContextCompat.getDrawable(context, R.drawable.ic_layers_markup_icon)!!
                ).apply { tag = SmartDrawViewType.MARKUP }
            )
            // The layer buttons are added after the back button, so they appear below it in list
            // order.
            listBtn.forEach {
                addView(it)
            }
            // Highlighting runs only once, at build time, because currentLayer never changes
            // inside this class.
            updateLayer(listBtn)
            this
        }
    }

    // Highlights the button of the currently selected layer.
    private fun updateLayer(layers: ArrayList<MaterialButton>) {
        // Each tag is compared with currentLayer by equality. For example, with currentLayer PEN,
        // the pen button turns accent-colored and the all and markup buttons stay black.
        layers.forEach { btn ->
            if(btn.tag == currentLayer) {
                btn.iconTint = ColorStateList.valueOf(context.getColor(R.color.colorAccent))
                btn.setTextColor(context.getColor(R.color.colorAccent))
            }
            else {
                btn.iconTint = ColorStateList.valueOf(Color.BLACK)
                btn.setTextColor(Color.BLACK)
            }
        }
    }
    /**
     * Creates a 224 dp layer button. The caller sets the tag after this returns, and the click
     * listener reads it only when clicked.
     */
    private fun createLayerBtn(title: String, icon: Drawable) : MaterialButton {
        return MaterialButton(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                getDp(224),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this.icon =
                icon
            iconGravity = MaterialButton.ICON_GRAVITY_END
            text = title
            iconPadding = getDp(8)
            setBackgroundColor(Color.TRANSPARENT)
            elevation = 0f
            setTextColor(Color.BLACK)
            iconTint = ColorStateList.valueOf(Color.BLACK)
            cornerRadius = 0
            stateListAnimator = null
            gravity = Gravity.CENTER_VERTICAL
            // The panels are reset to the base panel before dismissing, so the next show starts
            // there. The cast relies on the tag set in createLayerLayout.
            setOnClickListener {
                layerLayout.setVisibleOrGone(false)
                baseLayout.visibility = View.VISIBLE
                dismiss()
                onSelectLayer.invoke(it.tag as SmartDrawViewType)
            }
        }
    }

    // Rebuilds the language list before showing the popup.
    fun showAsDropDown(anchor: View, langsList: List<MyScriptLang>) {
        // Clearing first keeps repeated shows from stacking duplicate buttons. An empty langsList
        // leaves only the back and manage buttons in the panel.
        languagesList.removeAllViews()
        langsList.forEach {
            languagesList.addView(createLangBtn(it))
        }
        // Panel visibility is not reset here, so the popup opens on whichever panel was left
        // visible last.
        super.showAsDropDown(anchor)
    }

    /**
     * Builds one language row. An active language gets accent-colored text and a check icon, and
     * an inactive one gets black text and no icon. The icon tint is always the accent color.
     */
    private fun createLangBtn(myScriptLang: MyScriptLang) : MaterialButton {
        return MaterialButton(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            iconGravity = MaterialButton.ICON_GRAVITY_END
            text = myScriptLang.name
            iconPadding = getDp(8)
            setBackgroundColor(Color.TRANSPARENT)
            elevation = 0f
            setTextColor(if(myScriptLang.isActive) {
                context.getColor(R.color.colorAccent)
            } else {
                Color.BLACK
            })
            iconTint = ColorStateList.valueOf(context.getColor(R.color.colorAccent))
            cornerRadius = 0
            stateListAnimator = null
            gravity = Gravity.CENTER_VERTICAL
            // The popup is dismissed and the language reported first. The base label is then
            // rewritten to the tapped name, whatever the callback does.
            setOnClickListener {
                this@PopupLanguageMenu.dismiss()
                onSelectLanguage.invoke(myScriptLang)
                languageBtn.text = createLabelBtnText(myScriptLang.name,context.getString(R.string.LS_Transcribing_MoreModule_transcriptionLanguage))
            }
            // The check icon marks the active state as it was when the list was built. Tapping a
            // row does not move the check to another row.
            icon = if (myScriptLang.isActive) {
                ContextCompat.getDrawable(context,R.drawable.ic_baseline_check_24)
            } else {
                null
            }
        }
    }
    /**
     * Relabels the calendar entry, passes the calendar list and current selection to
     * calendarsView, and picks the starting panel. With onlyChoose true, the popup opens straight
     * on the calendar panel and Back dismisses it. Otherwise, the base panel shows and Back
     * returns to it.
     */
    fun setCalendarItem(
        calendarItem: CalendarItem,
        calendars: List<CalendarItem>,
        outlookAccount: String?,
        onlyChoose: Boolean = false
    ) {
        calendarBtn.text = createLabelBtnText(calendarItem.displayName,context.getString(R.string.LS_Transcribing_MoreModule_calendarToSync))
        // The callback object captures onlyChoose, so Back follows the mode of the most recent
        // setCalendarItem call.
        calendarsView.setData(calendars, calendarItem, outlookAccount, object : PopupCalendarsView.CalendarPopupCallback {
            override fun onCalendarItemSelect(calendarItem: CalendarItem) {
                dismiss()
                onSelectCalendar?.invoke(calendarItem)
            }

            override fun onBackClick() {
                // In choose-only mode there is no base panel to return to, so Back closes the
                // popup and notifies the caller instead.
                if (onlyChoose) {
                    dismiss()
                    onBackFromCalendar?.invoke()
                } else {
                    calendarLayout.visibility = View.GONE
                    baseLayout.visibility = View.VISIBLE
                }
            }

            // Opens the system calendar at the current time.
            override fun onManageCalendarClick() {
                dismiss()
                // The resulting URI is the calendar provider's time path with the current epoch
                // milliseconds appended as an id segment.
                val builder: Uri.Builder = CalendarContract.CONTENT_URI.buildUpon()
                builder.appendPath("time")
                ContentUris.appendId(builder, System.currentTimeMillis())
                val intent = Intent(Intent.ACTION_VIEW)
                    .setData(builder.build())
                // Any failure to start the activity, such as having no app to handle the intent,
                // is swallowed. The popup has already closed by then.
                try {
                    context.startActivity(intent)
                } catch (_: Throwable) {
                }
            }
        })
        // The two branches mirror the Back behavior: choose-only opens on the calendar panel, and
        // the other mode resets to the base panel.
        if (onlyChoose) {
            baseLayout.visibility = View.GONE
            calendarLayout.visibility = View.VISIBLE
        } else {
            calendarLayout.visibility = View.GONE
            baseLayout.visibility = View.VISIBLE
        }
    }
    /**
     * Builds a 300 dp calendar panel whose only child is calendarsView. The panel starts hidden
     * until a calendar entry or setCalendarItem reveals it.
     */
    private fun createCalendarLayout() : LinearLayout {
        return with(LinearLayout(context)) {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(getDp(300), LinearLayout.LayoutParams.WRAP_CONTENT)
            visibility = View.GONE
            calendarsView = PopupCalendarsView(context).also {
                addView(it)
            }
            this
        }
    }
}
