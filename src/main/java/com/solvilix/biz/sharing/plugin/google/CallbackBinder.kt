package com.solvilix.biz.sharing.plugin.google

import android.app.Activity
import analytics.tasks.r_2
import com.google.android.play.core.review.ReviewInfo
import io.sentry.SentryLevel
import io.sentry.e0_2
import io.sentry.j1_2
import io.sentry.k1_2
import java.util.concurrent.Executor
import v8.j_2
import v8.o_2
import v8.t_2

/**
 * This class serves two callback roles. primary and secondary are cast inside each method, so
 * passing the wrong pair throws ClassCastException only when that method runs.
 */
class CallbackBinder(val primary: Any, val secondary: Any) : v8.b_2<ReviewInfo>,
    k1_2 {

    override fun c(scope: j1_2) {
        val listener = primary as io.sentry.android.core.internal.gestures.c_2
        val transaction = secondary as e0_2
        // The transaction is bound under scope.n's lock only when scope.b is null. An existing one
        // is kept, and a debug line is logged instead.
        synchronized(scope.n) {
            if (scope.b == null) {
                scope.b(transaction)
            } else {
                listener.c.logger.c(
                    SentryLevel.DEBUG,
                    "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                    transaction.name
                )
            }
        }
    }

    override fun d(task: v8.e_2<ReviewInfo>) {
        val manager = primary as com.google.android.play.core.review.b_2
        val activity = secondary as Activity
        // When g() is false, nothing happens and no error is reported.
        if (task.g()) {
            // We can get the ReviewInfo object
            val reviewInfo = task.d()
            val flow = manager.a(activity, reviewInfo)
            val successListener = CallbackAdapter(ReviewSuccessLogger)
            val flowImpl = flow as t_2<Void>
            val executor: Executor = v8.g_2.a
            flowImpl.b.a(o_2(executor, successListener))
            flowImpl.j()
            flow.a(r_2.c)
            flowImpl.b.a(j_2(executor, c4.o_2.c))
            flowImpl.j()
            flow.b(androidx.concurrent.futures.b_2.b)
        }
    }
}
