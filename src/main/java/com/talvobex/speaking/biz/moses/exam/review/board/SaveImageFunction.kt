/*
 * Copies an image file into the shared image collection through MediaStore and returns whether the
 * copy finished. It inserts a row describing the image, then streams the file's bytes into that
 * row's output stream. On Android Q and later it then clears the pending flag so the image becomes
 * visible. It returns false when the source is missing, the insert gives no Uri, or no output
 * stream opens.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.util.UUID

internal class SaveImageFunction(private val impl: ExamMessageBoardImpl) : Function1<File, Boolean> {

    override fun invoke(imageFile: File): Boolean {

        val context: Context = impl.host.context
        val sourceFilePath: String = imageFile.absolutePath
        val source = File(sourceFilePath)
        // A missing source returns false before any MediaStore row is created.
        if (!source.exists()) {
            return false
        }
        val currentTimeMillis = System.currentTimeMillis()
        // A random UUID plus the millisecond time keeps the title and display name distinct across
        // saves.
        val displayName = "sampleapp_" + UUID.randomUUID() + "_" + currentTimeMillis
        // The MediaStore date columns take seconds, so 5500 ms becomes 5.
        val seconds = currentTimeMillis / 1000
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.TITLE, displayName) // title
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, LocaleManager.getString(R.string.moses_description_android_picture)) // description
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") // type
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName) // name
        contentValues.put(MediaStore.Images.Media.DATE_ADDED, seconds)
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, seconds)
        // From Q on, the row stays pending while it is written and is placed under DCIM/sampleapp.
        // Older versions set neither column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/sampleapp")
        }
        val contentResolver: ContentResolver = context.contentResolver
        val external: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val insertedUri = contentResolver.insert(external, contentValues)
        if (insertedUri != null) {
            var saved = false
            var out: OutputStream? = null
            var `in`: BufferedInputStream? = null
            // Read or write exceptions propagate to the caller after both streams are closed in
            // the finally block.
            try {
                `in` = BufferedInputStream(FileInputStream(source))
                out = contentResolver.openOutputStream(insertedUri)
                // A null output stream leaves saved false, so the method ends by returning false.
                if (out != null) {
                    val tmp = ByteArray(4096)
                    while (true) {
                        val b = `in`.read(tmp)
                        if (b == -1) {
                            break
                        }
                        out.write(tmp, 0, b)
                    }
                    out.flush()
                    saved = true
                }
            } finally {
                // close errors are ignored
                try {
                    out?.close()
                } catch (e: IOException) {
                }
                try {
                    `in`?.close()
                } catch (e: IOException) {
                }
            }
            if (saved) {
                // The values are cleared first so that the update changes only IS_PENDING, which
                // publishes the finished image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    contentResolver.update(insertedUri, contentValues, null, null)
                }
                return true
            }
        }
        return false
    }
}
