/*
 * Turns ViewPager paging vertical. Touch events have their x and y swapped, scaled to the view
 * size, before the horizontal logic in super sees them, and are swapped back afterwards.
 * VerticalPageTransformer cancels the built-in horizontal slide and moves each page by its own
 * height.
 */
package com.galdazo.notes.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class VerticalViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setPageTransformer(true, VerticalPageTransformer())
        overScrollMode = View.OVER_SCROLL_NEVER
    }



/**
 * Pages within one position of the current page are shown. translationX undoes the default
 * horizontal offset, and translationY shifts the page vertically. Pages beyond that are made
 * transparent.
 */
inner class VerticalPageTransformer:ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height
        when {
            position < -1f ->
                view.alpha = 0f
            position <= 1f -> {
                view.alpha = 1f
                view.translationX = pageWidth * -position
                view.translationY = pageHeight * position
            }
            else ->
                view.alpha = 0f
        }
    }

}
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }
    override fun canScrollVertically(direction: Int): Boolean {
        // Reports the pager's horizontal scroll ability, because its horizontal logic is what
        // drives vertical paging here.
        return super.canScrollHorizontally(direction)
    }
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(flipXY(ev))
        // Swapping a second time restores the caller's event coordinates.
        flipXY(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val result = super.onTouchEvent(flipXY(ev))
        flipXY(ev)
        return result
    }

    private fun flipXY(ev: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()
        // Maps y to x in proportion to the size. With 1080 by 1920, y 960 becomes x 540.
        val newX = ev.y / height * width
        val newY = ev.x / width * height
        ev.setLocation(newX, newY)
        return ev
    }
}
