/*
 * Forwards each of the five Transition lifecycle events to its own optional lambda, and null
 * lambdas are skipped.
 */
package ui.callbacks

import android.transition.Transition

/**
 * Constructor order is end, resume, pause, cancel, start, which differs from the override order,
 * so pass arguments by name.
 */
class TransitionCallbacks(
  val onEnd: ((Transition) -> Unit)?,
  val onResume: ((Transition) -> Unit)?,
  val onPause: ((Transition) -> Unit)?,
  val onCancel: ((Transition) -> Unit)?,
  val onStart: ((Transition) -> Unit)?
) : Transition.TransitionListener {

  override fun onTransitionCancel(transition: Transition) {
    onCancel?.invoke(transition)
  }

  override fun onTransitionEnd(transition: Transition) {
    onEnd?.invoke(transition)
  }

  override fun onTransitionPause(transition: Transition) {
    onPause?.invoke(transition)
  }

  override fun onTransitionResume(transition: Transition) {
    onResume?.invoke(transition)
  }

  override fun onTransitionStart(transition: Transition) {
    onStart?.invoke(transition)
  }
}
