/*
 * Shows a survey video link as a single title line. The title setter writes through to the
 * TextView found in init.
 */
package com.galdazo.notes.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.galdazo.notes.R

class SurveyVideoLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTxt: TextView

    var title: String = ""
        set(value) {
            field = value
            titleTxt.text = value
        }

    init {
        // The layout is inflated unattached and then added, so it becomes one nested child of this
        // LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_survey_video_link_layout, this, false)
        addView(view)

        titleTxt = view.findViewById(R.id.title)
    }
}
