/*
 * Runs a block under a time limit. withTimeout rejects limits that are not positive and wraps the
 * continuation with the limit. setupTimeout then calls the block once and turns the outcome into a
 * value, a thrown exception or COROUTINE_SUSPENDED.
 */
package app.timeout

import com.google.android.gms.internal.fido.s_2
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.measurement.internal.c1_2
import com.google.android.gms.measurement.internal.f1_2
import com.google.android.gms.measurement.internal.v_2
import kotlin.coroutines.c_2
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.j0_2
import kotlinx.coroutines.l0_2
import kotlinx.coroutines.q_2
import kotlinx.coroutines.t1_2
import ok.BinaryFunction

class TimeoutHelper() : c1_2 {

    companion object {
        @JvmField
        val INSTANCE: c1_2 = TimeoutHelper()

        // Schedules the timeout on the coroutine, runs the block and resolves the resulting state
        @JvmStatic
        fun setupTimeout(
            coroutine: t1_2<Any?>,
            block: BinaryFunction
        ): Any? {
            val handle: j0_2 = s_2.g(coroutine.c.getContext()).t(coroutine.d, coroutine, coroutine.b)
            coroutine.R(false, true, l0_2(handle))
            // A throwable from the block is wrapped in q_2, so failures pass through the same
            // state check as normal results.
            var result: Any? = try {
                block.invoke(coroutine, coroutine)
            } catch (e: Throwable) {
                q_2(e, false, 2)
            }
            // A suspended block, or a state equal to v_2.c, falls through to return
            // COROUTINE_SUSPENDED.
            if (result !== CoroutineSingletons.COROUTINE_SUSPENDED) {
                val state = coroutine.a0(result)
                if (state !== v_2.c) {
                    if (state is q_2) {
                        val cause = state.a
                        // Only this coroutine's own timeout is absorbed, and any other cause is
                        // rethrown. If the block itself failed, its exception is thrown; otherwise
                        // the block's raw result is returned.
                        if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) {
                            throw cause
                        } else if (result is q_2) {
                            throw result.a
                        }
                    } else {
                        result = v_2.a(state)
                    }
                    return result
                }
            }
            return CoroutineSingletons.COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun withTimeout(timeMillis: Long, block: BinaryFunction, continuation: c_2<Any?>): Any? {
            // For example, 0 or -5 throws at once, before any coroutine is built or the block is
            // invoked.
            if (timeMillis <= 0L) {
                throw TimeoutCancellationException("Timed out immediately")
            } else {
                val coroutine = t1_2(timeMillis, continuation)
                return setupTimeout(coroutine, block)
            }
        }
    }

    /**
     * value and text are discarded, so this builds the same object as the no-argument constructor.
     */
    constructor(value: Int, text: String?) : this()

    override fun zza(): Any {
        f1_2.b
        return v9_2.b.zza().s()
    }
}
