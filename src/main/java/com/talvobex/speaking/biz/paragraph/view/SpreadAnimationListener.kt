/*
 * Second stage of the advance animation: switches the view to SPREAD when the spread animator
 * starts and removes its listeners when it ends, leaving the state at SPREAD.
 */
package com.talvobex.speaking.biz.paragraph.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SpreadAnimationListener(private val view: LearnProgressView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.spreadAnimator!!.removeAllUpdateListeners()
        view.spreadAnimator!!.removeAllListeners()
    }

    override fun onAnimationStart(animation: Animator) {
        view.state = LearnProgressView.LearnProgressState.SPREAD
        super.onAnimationStart(animation)
    }
}
