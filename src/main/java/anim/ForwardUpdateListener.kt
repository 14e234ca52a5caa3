package anim

import android.animation.ValueAnimator
import com.talvobex.speaking.biz.paragraph.view.LearnProgressView

/**
 * Drives the marker's halo once it has moved forward: each frame's value becomes the view's
 * spread progress and the view is redrawn.
 */
class ForwardUpdateListener(private val view: LearnProgressView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.spreadProgress = animation.animatedValue as Float
        view.invalidate()
    }
}
