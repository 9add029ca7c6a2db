/*
 * Shows one survey choice as a title, an icon and a check mark. Each public property keeps its
 * value and pushes it straight into the child view found once in init. Property initializers set
 * the backing fields directly, so no child view is touched before init has found it.
 */
package com.galdazo.notes.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.galdazo.notes.R

class SurveyIdentifyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTxt: TextView
    private val imageView: AppCompatImageView
    private val check: View

    var title: String = ""
        set(value) {
            field = value
            titleTxt.text = value
        }

    /**
     * When unchecked, the mark is set to GONE, so it gives up its space in the layout rather than
     * staying invisible in place.
     */
    var checked: Boolean = false
        set(value) {
            field = value
            check.visibility = if (field) View.VISIBLE else View.GONE
        }

    /**
     * -1 is only the starting field value, and the setter does not run for it, so no image is
     * loaded until a caller assigns a drawable id.
     */
    @DrawableRes
    var iconRes: Int = -1
        set(value) {
            field = value
            imageView.setImageResource(field)
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_survey_identify_layout, this, false)
        addView(view)

        titleTxt = view.findViewById(R.id.title)
        imageView = view.findViewById(R.id.image)
        check = view.findViewById(R.id.check)
    }
}
