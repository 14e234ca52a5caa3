package com.solvilix.biz.sharing.plugin.google

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.internal.gestures.SentryGestureListener

/**
 * This class serves two callback roles. primary and secondary are cast inside each method, so
 * passing the wrong pair throws ClassCastException only when that method runs.
 */
class CallbackBinder(val primary: Any, val secondary: Any) : OnCompleteListener<ReviewInfo>,
    ScopeCallback {

    override fun run(scope: Scope) {
        val listener = primary as SentryGestureListener
        val transaction = secondary as ITransaction
        // The transaction is bound under the scope's transaction lock only when none is set. An existing one
        // is kept, and a debug line is logged instead.
        scope.withTransaction { current ->
            if (current == null) {
                scope.transaction = transaction
            } else {
                Sentry.getCurrentHub().options.logger.log(
                    SentryLevel.DEBUG,
                    "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                    transaction.name
                )
            }
        }
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        val manager = primary as ReviewManager
        val activity = secondary as Activity
        // When the request failed, nothing happens and no error is reported.
        if (task.isSuccessful) {
            // We can get the ReviewInfo object
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            val successListener = CallbackAdapter(ReviewSuccessLogger)
            flow.addOnSuccessListener(successListener)
        }
    }
}
