/*
 * Builds a non-focusable tutorial popup from the popup_sync layout, showing the given text.
 * Tapping that text section closes it. After the popup is shown, pass the anchor view to
 * computePointerLocation. It pads the pointer image horizontally using the popup's laid-out width,
 * the anchor's screen position and the visible display width.
 */
package com.galdazo.notes.ui.tutorial

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.galdazo.notes.R
import com.galdazo.notes.util.getDp

class SyncPopup(context: Context, width: Int, height: Int, val content: String) : PopupWindow(width, height) {
  private val imgPointer: ImageView

  init {
    val root = LinearLayout(context)
    root.orientation = LinearLayout.VERTICAL
    val inflater = LayoutInflater.from(context)
    val sectionOne = inflater.inflate(R.layout.popup_sync, null)
    imgPointer = sectionOne.findViewById(R.id.imgPointer)

    // Tapping the inflated section is the only dismissal path here, because outside touches are
    // turned off below.
    sectionOne.setOnClickListener { this.dismiss() }
    root.addView(sectionOne)
    contentView = root
    isTouchable = true
    isOutsideTouchable = false
    isFocusable = false
    animationStyle = R.style.TutorialAnim

    val textTutorial: TextView = sectionOne.findViewById(R.id.textTutorial)
    textTutorial.text = content
  }

  // Shifts the pointer image so it sits centered under the anchor view.
  fun computePointerLocation(anchor: View) {
    val imageWidth: Int = anchor.width
    val arrowWidth: Int = imgPointer.drawable.intrinsicWidth

    val visibleDisplayFrame = Rect()
    anchor.getWindowVisibleDisplayFrame(visibleDisplayFrame)
    val screenWidth: Int = visibleDisplayFrame.right - visibleDisplayFrame.left

    val anchorX = IntArray(2)
    anchor.getLocationOnScreen(anchorX)
    val anchorCenterX = anchorX[0]

    // Example: content 300 wide, screen 1080, anchor left edge at 900 gives xOff 300 - 180 = 120.
    // With anchor 100 and arrow 20 wide, padding is 120 + 40 = 160.
    val xOff = contentView.width - (screenWidth - anchorCenterX)
    val marginLeftArrow = xOff + (imageWidth - arrowWidth) / 2

    imgPointer.setPadding(marginLeftArrow, 2.getDp(), 0.getDp(), 0)
  }
}
