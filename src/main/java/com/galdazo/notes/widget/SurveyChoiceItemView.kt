/*
 * Survey answer row with a title and a green check mark. The constructor inflates
 * view_survey_choice_layout into itself, and each property setter updates its view.
 */
package com.galdazo.notes.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.galdazo.notes.R

class SurveyChoiceItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTxt: TextView
    private val checkedImg: ImageView

    var isChecked: Boolean = false
        set(value) {
            field = value
            // Resource id 0 removes the check mark. Like the title, it shows only after the
            // property is set, since initializers skip setters.
            checkedImg.setImageResource(if (value) R.drawable.ic_check__green_24dp else 0)
        }

    var title: String = ""
        set(value) {
            field = value
            titleTxt.text = value
        }

    init {
        // The inflated root is added as the single child of this LinearLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.view_survey_choice_layout, this, false)
        addView(root)
        titleTxt = root.findViewById(R.id.title)
        checkedImg = root.findViewById(R.id.check)
    }
}
