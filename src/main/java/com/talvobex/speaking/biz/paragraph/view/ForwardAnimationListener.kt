/*
 * Chains the two stages of the progress view's advance animation. When the forward animator
 * starts, this listener switches the view to FORWARD drawing. When it ends, the listener detaches
 * itself, gives a short vibration and launches a fresh spread animator whose own listener takes
 * over. It reads and replaces the view's internal animator fields directly, so
 * view.forwardAnimator must be non-null when the end callback runs.
 */
package com.talvobex.speaking.biz.paragraph.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import anim.ForwardUpdateListener

class ForwardAnimationListener(private val view: LearnProgressView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Clearing both lists, this listener included, means a later restart of the same animator
        // fires none of these callbacks unless they are added again.
        view.forwardAnimator!!.removeAllUpdateListeners()
        view.forwardAnimator!!.removeAllListeners()
        // short haptic tick when the marker reaches the next day
        val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (ContextCompat.getSystemService(view.context, VibratorManager::class.java) as VibratorManager).defaultVibrator
        } else {
            ContextCompat.getSystemService(view.context, Vibrator::class.java)
        }
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(100L)
            }
        }
        // A spread still running is cancelled before the field is replaced, so two spread
        // animators never drive the view at once.
        view.spreadAnimator?.takeIf { it.isRunning }?.cancel()
        view.spreadAnimator = ValueAnimator.ofFloat(0f, 1f)
        view.spreadAnimator!!.apply {
            duration = 150
            interpolator = OvershootInterpolator()
            addUpdateListener(ForwardUpdateListener(view))
            addListener(SpreadAnimationListener(view))
            start()
        }
    }

    override fun onAnimationStart(animation: Animator) {
        view.state = LearnProgressView.LearnProgressState.FORWARD
        super.onAnimationStart(animation)
    }
}
