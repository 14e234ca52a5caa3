/*
 * Once a snapshot bitmap arrives, hides the lock view and removes the logo item from the adapter,
 * then hands the bitmap to the callback.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import android.graphics.Bitmap
import android.view.View

internal class SnapshotHandler(private val impl: ExamMessageBoardImpl, private val logo: LogoRenderer.LogoItem, private val callback: Function1<Bitmap, Unit>) : Function1<Bitmap, Unit> {

    override fun invoke(bitmap: Bitmap) {
        impl.binding.lock.visibility = View.GONE
        impl.adapter.removeItem(logo)
        callback(bitmap)
    }
}
