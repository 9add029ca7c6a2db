/*
 * Shows a tutorial hint as a non-focusable popup whose arrow image can be lined up under an anchor
 * view. The inflated popup_tutorial layout is wrapped in a vertical LinearLayout that becomes the
 * content. A tap on the content dismisses the popup and then records the tutorial as seen.
 * computePointerLocation reads the content's current width, so it only gives a correct result
 * after the content has been laid out.
 */
package com.galdazo.notes.ui.tutorial

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.galdazo.notes.R
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.getDp

class TutorialPopup(context: Context, width: Int, height: Int) : PopupWindow(width, height) {
    /**
     * Arrow image that computePointerLocation moves sideways by setting its left padding.
     */
    private val imgPointer: ImageView

    init {
        val linLayoutContainer = LinearLayout(context)
        linLayoutContainer.orientation = LinearLayout.VERTICAL

        // Помещаем вьюшку поповера
        val view = LayoutInflater.from(context).inflate(R.layout.popup_tutorial, null)
        imgPointer = view.findViewById(R.id.imgPointer)

        view.setOnClickListener {
            dismiss()
            storePref()
        }
        linLayoutContainer.addView(view)

        contentView = linLayoutContainer

        isTouchable = true
        // Touches outside the popup do not dismiss it, and it takes no focus, so a tap on its own
        // content is the only way shown here to close it.
        isOutsideTouchable = false
        isFocusable = false
        animationStyle = R.style.TutorialAnim
    }

    // Marks the tutorial named by the content view's tag as shown
    private fun storePref() {
        // The tag must equal one of the TutorialHelper ids. Any other value, including null,
        // writes nothing, so that tutorial keeps being offered.
        when (contentView.tag) {
            TutorialHelper.TUTORIAL_MAIN -> {
                var prefTutorialMain by BooleanPref(contentView.context)
                prefTutorialMain = true
            }
            TutorialHelper.TUTORIAL_NOTE -> {
                var prefTutorialNote by BooleanPref(contentView.context)
                prefTutorialNote = true
            }
            TutorialHelper.TUTORIAL_PAGE -> {
                var prefTutorialPage by BooleanPref(contentView.context)
                prefTutorialPage = true
            }
            TutorialHelper.TUTORIAL_DRAW_EDIT -> {
                var prefTutorialDrawEdit by BooleanPref(contentView.context)
                prefTutorialDrawEdit = true
            }
            TutorialHelper.TUTORIAL_TRANSCRIPT -> {
                var prefTutorialTranscript by BooleanPref(contentView.context)
                prefTutorialTranscript = true
            }
            TutorialHelper.TUTORIAL_PLANNER -> {
                var prefTutorialPlanner by BooleanPref(contentView.context)
                prefTutorialPlanner = true
            }
            TutorialHelper.TUTORIAL_COMMENTS -> {
                var prefTutorialComments by BooleanPref(contentView.context)
                prefTutorialComments = true
            }
            TutorialHelper.TUTORIAL_EXPORT -> {
                var prefTutorialExport by BooleanPref(contentView.context)
                prefTutorialExport = true
            }
        }
    }

    // Расчет локации для стрелочки
    fun computePointerLocation(anchor: View) {
        val anchorWidth = anchor.width
        val pointerWidth = imgPointer.drawable.intrinsicWidth

        val displaySize = Rect()
        anchor.getWindowVisibleDisplayFrame(displaySize)
        val screenWidth = displaySize.right - displaySize.left

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val leftRelativeBarPos = location[0]

        // If the popup sits flush with the right edge of the visible frame, this is the anchor's
        // left edge in popup coordinates. For example, a screen width of 1080, an anchor at x 900
        // and a popup width of 600 give 600 - 180 = 420. With an anchor width of 100 and a pointer
        // width of 40, the left padding is 420 + 30 = 450, which centres the arrow at screen x
        // 950, the anchor's centre. The calculation treats the frame's left edge as screen x 0.
        val shiftToLeftBarRightAlign = contentView.width - (screenWidth - leftRelativeBarPos)
        imgPointer.setPadding(shiftToLeftBarRightAlign + (anchorWidth - pointerWidth) / 2, getDp(2), getDp(0), 0)
    }
}
