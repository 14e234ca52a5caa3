package ui.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import functions.OneArgFunction

/**
 * Only end and start are forwarded. Other animator events keep the adapter's empty defaults.
 */
class AnimatorCallbacks(
  val onEnd: OneArgFunction<Animator>?,
  val onStart: OneArgFunction<Animator>?
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animator: Animator) {
    onEnd?.invoke(animator)
  }

  override fun onAnimationStart(animator: Animator) {
    onStart?.invoke(animator)
  }
}
