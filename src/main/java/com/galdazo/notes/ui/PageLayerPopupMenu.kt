/*
 * Shows a drop-down of three flat buttons that pick a drawing layer type: all, pen or markup. The
 * buttons are built once, each tagged with its SmartDrawViewType, and added to the container of
 * the inflated layout. That tag is read back both to report a click through onSelect and to
 * highlight the current type each time the menu is shown.
 */
package com.galdazo.notes.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.galdazo.notes.R
import com.galdazo.notes.ui.draw_smart.SmartDrawViewType
import com.galdazo.notes.util.getDp

class PageLayerPopupMenu(
    private val context: Context,
    private val onSelect: (SmartDrawViewType) -> Unit
) :
    PopupWindow(
        LayoutInflater.from(context).inflate(R.layout.popup_layers_layout, null, false),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ) {

    /**
     * Initialised before the init block runs, so the container receives the buttons in this order.
     */
    private val layers = arrayListOf<MaterialButton>().apply {
        add(
            createLayerBtn(
                context.getString(R.string.LS_ExportDataModule_LayerCell_allLayers),
                ContextCompat.getDrawable(context, R.drawable.ic_layers_all_icon)!!
            ).apply {
                tag = SmartDrawViewType.ALL
            }
        )

        add(
            createLayerBtn(
                context.getString(R.string.LS_ExportDataModule_LayerCell_penPLus),
                ContextCompat.getDrawable(context, R.drawable.ic_layers_pen_icon)!!
            ).apply {
                tag = SmartDrawViewType.PEN
            }
        )
        add(
            createLayerBtn(
                context.getString(R.string.LS_ExportDataModule_LayerCell_markup),
                ContextCompat.getDrawable(context, R.drawable.ic_layers_markup_icon)!!
            ).apply {
                tag = SmartDrawViewType.MARKUP
            }
        )
    }

    init {
        // Outside touches are delivered to the window so one can close it; the transparent
        // background leaves only the inflated layout visible.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layerContainer = contentView.findViewById<LinearLayout>(
            R.id.popup_layer_container
        )
        layers.forEach {
            layerContainer.addView(it)
        }
    }

    private fun createLayerBtn(title: String, icon: Drawable): MaterialButton {
        return MaterialButton(context).apply {
            layoutParams = ViewGroup.LayoutParams(getDp(200), ViewGroup.LayoutParams.WRAP_CONTENT)
            setIcon(icon)
            iconGravity = MaterialButton.ICON_GRAVITY_END
            text = title
            iconPadding = getDp(8)
            // Transparent background, zero elevation, square corners and no state list animator
            // make each button draw as a plain list row without a raised or pressed-lift look.
            setBackgroundColor(Color.TRANSPARENT)
            elevation = 0f
            setTextColor(Color.BLACK)
            iconTint = ColorStateList.valueOf(Color.BLACK)
            cornerRadius = 0
            stateListAnimator = null
            gravity = Gravity.CENTER_VERTICAL

            // The popup closes before the choice is passed on; the tag is cast back here, so every
            // button made by this method must be given a SmartDrawViewType tag before it can be
            // clicked.
            setOnClickListener {
                dismiss()
                onSelect(it.tag as SmartDrawViewType)
            }
        }
    }

    /**
     * Every button is recoloured before showing: the one tagged with current turns accent and the
     * rest return to black; a null current matches no tag, so all stay black.
     */
    fun showAsDropDown(anchor: View, current: SmartDrawViewType?) {
        layers.forEach {
            if (it.tag == current) {
                it.iconTint = ColorStateList.valueOf(context.getColor(R.color.colorAccent))
                it.setTextColor(context.getColor(R.color.colorAccent))
            } else {
                it.iconTint = ColorStateList.valueOf(Color.BLACK)
                it.setTextColor(Color.BLACK)
            }
        }

        super.showAsDropDown(anchor)
    }

}
