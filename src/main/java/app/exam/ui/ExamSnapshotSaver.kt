/*
 * Serves as two unrelated callbacks over the same two untyped fields. As a Guard.Section, it reads
 * context as an EventUploader and bitmap as a map of counts, and records each entry as dropped
 * with the invalid-payload reason. As an Rx OnSubscribe, it writes the bitmap as a JPEG file into
 * a per-user directory and emits that file. The caller must pass the types the invoked path
 * expects, or its casts throw.
 */
package app.exam.ui

import account.UserManager
import android.content.Context
import android.graphics.Bitmap
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import guard.Guard
import rx.Observable
import rx.Subscriber
import java.io.File
import java.io.FileOutputStream

class ExamSnapshotSaver(
    val context: Any,
    val bitmap: Any
) : Guard.Section, Observable.OnSubscribe<File> {
    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        val uploader = context as EventUploader
        val map = bitmap as Map<String, Int>
        for ((key1, value) in map) {
            // Each entry is reported with its Int value first and its String key last.
            uploader.metricsStore.recordDropped(
                value, LogEventDropped.Reason.INVALID_PAYLOD, key1
            )
        }
        return null
    }

    override fun call(sub: Subscriber<in File>) {
        val context = context as Context
        val bitmap = bitmap as Bitmap
        sub.onStart()
        try {
            // The directory path comes from a_2.n, given the current user id as a string, 8 and
            // "exam_snapshot".
            val subDir =
                File(com.alibaba.sdk.android.oss.common.utils.a_2.n("" + UserManager.getUserIdStr(context), 8, "exam_snapshot"))
            if (!subDir.exists()) {
                if (!subDir.mkdirs()) {
                    throw RuntimeException("create dir failed")
                }
            }
            // A millisecond timestamp in the name keeps successive snapshots from overwriting each
            // other.
            val file = File(subDir, "exam_snapshot_" + System.currentTimeMillis() + ".jpeg")
            val fos = FileOutputStream(file)
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw RuntimeException("compress failed")
            fos.flush()
            fos.close()
            sub.onNext(file)
            sub.onCompleted()
        } catch (th: Throwable) {
            sub.onError(th)
        }
    }
}
