@file:JvmName("EventHeaderViewKt")

package com.galdazo.notes.widget

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * When already visible and not animating, calls onAnimationEnd at once with no fade. Otherwise fades in over 300 ms
 * and calls it when done.
 */
fun View.showViewWithAnimation(onAnimationEnd: () -> Unit) {
    if (visibility == View.VISIBLE && animation?.hasEnded() != false) {
        onAnimationEnd.invoke()
        return
    }
    clearAnimation()
    visibility = View.VISIBLE
    AlphaAnimation(0f, 1f).apply {
        duration = 300
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                onAnimationEnd.invoke()
            }

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
    }.also {
        startAnimation(it)
    }
}

fun View.hideViewWithAnimation() {
    // Views that are not visible are left unchanged. The view becomes GONE only after the fade
    // ends.
    if (visibility == View.VISIBLE) {
        AlphaAnimation(1f, 0f).apply {
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // A show that cleared this fade ends it too, and on an attached view the end is
                    // posted; only a fade that is still the view's animation may hide it.
                    if (this@hideViewWithAnimation.animation === animation) visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
        }.also {
            startAnimation(it)
        }
    }
}
