/*
 * Lays out a menu row with an icon, title and description from view_menu_btn, filled from
 * styleable attributes at construction and through three properties later. Each setter stores the
 * value and pushes it into its view. A null value keeps the current text on screen or shows a
 * default arrow icon.
 */
package com.galdazo.notes.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galdazo.notes.R

class SimpleMenuBtnView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconImgView: ImageView
    private val titleTxtView: TextView
    private val descriptionTxtView: TextView

    /**
     * The null initializer writes the backing field without running the setter, which matters
     * because the views have not been found yet at that point.
     */
    var title: String? = null
        set(value) {
            field = value
            // A null value leaves the layout's text, or the last non-null value, on screen.
            if (value == null)
                return
            titleTxtView.text = value
        }

    var description: String? = null
        set(value) {
            field = value
            if (value == null)
                return
            descriptionTxtView.text = value
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            if (value == null) {
                iconImgView.setImageResource(R.drawable.ic_arrow_right)
            } else
                iconImgView.setImageDrawable(value)
        }

    init {
        orientation = VERTICAL
        val defaultView = LayoutInflater.from(context).inflate(R.layout.view_menu_btn, this, false)
        addView(defaultView)
        iconImgView = defaultView.findViewById(R.id.menubtn_icon)
        titleTxtView = defaultView.findViewById(R.id.menubtn_title)
        descriptionTxtView = defaultView.findViewById(R.id.menubtn_description)

        // Runs after the views are found because these assignments go through the setters; a
        // missing icon attribute yields null and therefore the arrow icon.
        context.obtainStyledAttributes(attrs, R.styleable.SimpleMenuBtnView, defStyleAttr, 0).apply {
            title = getString(R.styleable.SimpleMenuBtnView_title)
            description = getString(R.styleable.SimpleMenuBtnView_description)
            icon = getDrawable(R.styleable.SimpleMenuBtnView_icon)
            recycle()
        }
    }
}
