package com.galdazo.notes.ui

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

private const val MIN_SCALE = 0.75f

class DepthPageTransformer : ViewPager2.PageTransformer {
  override fun transformPage(view: View, position: Float) {
    with(view) {
      val pageWidth = width
      when {
        // Off-screen pages are only hidden; their other properties keep their last values.
        position < -1 -> { // [-Infinity,-1)
          // This page is way off-screen to the left.
          alpha = 0F
        }
        // Resets every property that the (0,1] branch changes, because a page moving from the
        // right to the centre passes through here.
        position <= 0 -> { // [-1,0]
          // Use the default slide transition when moving to the left page
          alpha = 1F
          translationX = 0F
          translationZ = 0F
          scaleX = 1F
          scaleY = 1F
        }
        // At position 0.5, alpha is 0.5, scale is 0.75 + 0.25 * 0.5 = 0.875, and translationX is
        // minus half the width, which holds the page in place.
        position <= 1 -> { // (0,1]
          // Fade the page out.
          alpha = 1 - position

          // Counteract the default slide transition
          translationX = pageWidth * -position
          // Move it behind the left page
          translationZ = -1F

          // Scale the page down (between MIN_SCALE and 1)
          val scaleFactor = (MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position)))
          scaleX = scaleFactor
          scaleY = scaleFactor
        }
        else -> { // (1,+Infinity]
          // This page is way off-screen to the right.
          alpha = 0F
        }
      }
    }
  }
}
