/*
 * Wraps two optional lambdas as an AnimatorListenerAdapter; a null lambda makes its event a no-op.
 */
package ui.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorCallbacks(
  val onEnd: ((Animator) -> Unit)?,
  val onStart: ((Animator) -> Unit)?
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animator: Animator) {
    onEnd?.invoke(animator)
  }

  override fun onAnimationStart(animator: Animator) {
    onStart?.invoke(animator)
  }
}
