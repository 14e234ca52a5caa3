package com.google.android.material.textfield

import android.animation.ValueAnimator
import com.talvobex.speaking.biz.paragraph.view.LearnProgressView

/**
 * The finish screen's progress animation (kind 1): each frame's value becomes the view's forward
 * progress, which slides the marker to the newly learned day, and the view is redrawn.
 */
class j_2(private val view: LearnProgressView, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.forwardProgress = animation.animatedValue as Float
        view.invalidate()
    }
}
