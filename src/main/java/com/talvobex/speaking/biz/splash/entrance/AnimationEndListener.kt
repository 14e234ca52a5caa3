/*
 * Marks the entrance logo animation as finished and lets the splash bus dispatch, unless the
 * activity is destroyed or finishing. It locks the bus, which is the same monitor that postResult
 * holds.
 */
package com.talvobex.speaking.biz.splash.entrance

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(val state: EntranceState) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!state.host.activity.isDestroyed && !state.host.activity.isFinishing) {
            synchronized(state.mSplashEventBus) {
                state.mSplashEventBus.animationEnded = true
                state.mSplashEventBus.dispatch()
            }
        }
    }
}
