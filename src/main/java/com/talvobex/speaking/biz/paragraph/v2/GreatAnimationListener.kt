/*
 * When the great animation ends, makes tvGreat transparent and moves it 100 pixels down so the
 * next run starts from there. Repeat, cancel and start do nothing.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.animation.Animator

class GreatAnimationListener(private val activity: ParagraphLearnV2Activity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        activity.binding!!.tvGreat.alpha = 0f
        activity.binding!!.tvGreat.translationY = 100f
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
