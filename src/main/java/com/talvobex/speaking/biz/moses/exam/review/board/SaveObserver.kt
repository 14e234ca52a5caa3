/*
 * Subscriber for the image-save result. Every outcome first calls the host's onRuntimeReady and
 * then shows either the saved or the failed message.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import rx.Subscriber

class SaveObserver(private val impl: ExamMessageBoardImpl) : Subscriber<Any?>() {

    override fun onNext(o: Any?) {
        // onNext expects a Boolean, and any other value throws a ClassCastException.
        val saved: Boolean = o as Boolean
        impl.host.onRuntimeReady()
        if (saved) {
            impl.mRuntime.host.showMessage(LocaleManager.getString(R.string.moses_tip_image_saved))
        } else {
            impl.mRuntime.host.showMessage(LocaleManager.getString(R.string.moses_tip_failed_to_save))
        }
    }

    /**
     * An upstream error is reported the same way as a false result.
     */
    override fun onError(e: Throwable?) {
        impl.host.onRuntimeReady()
        impl.mRuntime.host.showMessage(LocaleManager.getString(R.string.moses_tip_failed_to_save))
    }

    override fun onCompleted() {
    }
}
