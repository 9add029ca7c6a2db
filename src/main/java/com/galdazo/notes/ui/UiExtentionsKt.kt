/*
 * Provides view helpers, and JvmName fixes the Java class name of these top-level functions.
 * highlight fades a view in and then out again. scrollToViewIfScrollSignificant finds how far a
 * nested child sits inside a NestedScrollView. It does this by summing offsets in
 * getDeepChildOffset, and it converts the result to dp through isOffsetSignificant and
 * convertPixelsToDp. equalsIgnoreOrder compares lists by size and distinct elements.
 */
@file:JvmName("UiExtentionsKt")

package com.galdazo.notes.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.AccelerateInterpolator
import androidx.core.widget.NestedScrollView

/**
 * Fades in over 300 ms and makes the view visible at the start. It holds for a 500 ms delay, fades
 * out over 300 ms and then sets GONE, about 1.1 s in all.
 */
fun View.highlight() {
    this.animate()
        .alpha(1f)
        .setStartDelay(0L)
        .setDuration(300)
        .setInterpolator(AccelerateInterpolator(1.5f))
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                this@highlight.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@highlight.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setInterpolator(AccelerateInterpolator(1.5f))
                    .setStartDelay(500L)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            this@highlight.visibility = View.GONE
                        }
                    })
            }
        })
}

fun NestedScrollView.scrollToViewIfScrollSignificant(view: View?, centerGravity: Boolean = false, offset: Int = 0) {
    if (view == null) return

    var amountToScroll = 0

    val p = Point()
    getDeepChildOffset(this, view.parent, view, p)

    amountToScroll = p.y
    // Centering subtracts half the spare height. For example, with a 1000 px scroll view, a 200 px
    // child and p.y 1500, the target is 1500 - 400 = 1100.
    if (centerGravity) {
        val extraChildSpace = this.height - view.height
        amountToScroll -= (extraChildSpace / 2)
    }
    amountToScroll -= offset
    // A distance of 64 dp or less, or any negative one, becomes 0, so the call scrolls to the top.
    amountToScroll = if (isOffsetSignificant(amountToScroll, context)) amountToScroll else 0

    smoothScrollTo(0, amountToScroll)
}

/**
 * Adds each view's layout left and top while walking up the parents until it reaches the direct
 * child of mainParent. Every parent on the way must be a ViewGroup, so the child has to be inside
 * mainParent.
 */
private fun getDeepChildOffset(mainParent: ViewGroup?, parent: ViewParent, child: View, accumulatedOffset: Point) {
    val parentGroup = parent as ViewGroup
    accumulatedOffset.x += child.left
    accumulatedOffset.y += child.top
    if (mainParent != null && parentGroup == mainParent) {
        return
    }
    getDeepChildOffset(mainParent, parentGroup.parent, parentGroup, accumulatedOffset)
}

private fun isOffsetSignificant(offset: Int, context: Context?): Boolean {
    // The dp value is truncated before the comparison. At 480 dpi, 200 px gives 66.6, which
    // becomes 66 and counts as significant.
    return convertPixelsToDp(offset.toFloat(), context).toInt() > 64
}

fun convertPixelsToDp(px: Float, context: Context?): Float {
    // Uses the system display metrics when the context is null.
    return px / ((context?.resources?.displayMetrics?.densityDpi ?: Resources.getSystem().displayMetrics.densityDpi)
            .toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun <T> List<T>.equalsIgnoreOrder(other: List<T>): Boolean {
    // Compares sets, so duplicate counts are ignored. For example, [a, a, b] equals [a, b, b].
    return this.size == other.size && this.toSet() == other.toSet()
}
