/*
 * Subscriber that shares a produced image file. After calling the host's onRuntimeReady, it wraps
 * the file in a FileProvider Uri and opens a system chooser for an image send intent. Errors show
 * a failure message instead.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import android.content.Intent
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import rx.Subscriber
import java.io.File

class ShareObserver(private val impl: ExamMessageBoardImpl) : Subscriber<Any?>() {

    override fun onNext(o: Any?) {
        val file: File = o as File
        impl.host.onRuntimeReady()
        val intent = Intent(Intent.ACTION_SEND)
        val context = impl.host.context
        // The authority is the package name plus ".fileprovider". A missing file gives a null Uri,
        // which is still put as the stream extra.
        val uri = if (file.exists()) {
            FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        } else {
            null
        }
        if (uri != null && !TextUtils.isEmpty(null)) {
            context.grantUriPermission(null, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "image/*"
        // Any failure to start the chooser is swallowed, so no message appears.
        try {
            impl.host.context.startActivity(Intent.createChooser(intent, LocaleManager.getString(R.string.moses_tip_share_record)))
        } catch (e: Throwable) {
        }
    }

    override fun onError(e: Throwable?) {
        impl.host.onRuntimeReady()
        impl.mRuntime.host.showMessage(LocaleManager.getString(R.string.moses_tip_failed_to_share))
    }

    override fun onCompleted() {
    }
}
