/*
 * Error callback that discards every Throwable it receives and does nothing with it.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

internal object IgnoreErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(err: Throwable) {
        // errors are ignored
    }
}
