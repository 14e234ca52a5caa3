/*
 * Bundles several unrelated callbacks that share no state. As a cursor function it concatenates
 * the column-0 blobs of every row into one array. As a DRM session reference its release does
 * nothing. As an extractor provider it returns a single transport-stream reader whatever the
 * request. As an insets listener it pads the top of a view by the status bar height.
 */
package app.db

import android.database.Cursor
import android.net.Uri
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.extractor.ExtractorProvider
import app.extractor.StreamReader
import app.extractor.ts.TsReaderFactory
import app.extractor.ts.TsStreamReader
import app.timing.TimeAdjuster
import com.google.android.exoplayer2.drm.DrmSessionManager

class BlobReader : LogStore.DbFunction, DrmSessionManager.DrmSessionReference, ExtractorProvider, OnApplyWindowInsetsListener {
    override fun apply(obj: Any?): ByteArray {
        val cursor = obj as Cursor
        // Gather every blob row, then join them into one contiguous array
        val chunks = ArrayList<ByteArray>()
        var totalSize = 0
        while (cursor.moveToNext()) {
            val blob = cursor.getBlob(0)
            chunks.add(blob)
            totalSize += blob.size
        }
        // The array is allocated once at the summed size, so a cursor with no rows yields an empty
        // array.
        val bytes = ByteArray(totalSize)
        var offset = 0
        for (i in 0 until chunks.size) {
            val chunk = chunks[i]
            // Each chunk lands at the running offset: chunks of 3 and 5 bytes are copied to
            // positions 0 and 3 of an 8-byte result.
            System.arraycopy(chunk, 0, bytes, offset, chunk.size)
            offset += chunk.size
        }
        return bytes
    }

    override fun release() {}

    fun createExtractors(): Array<StreamReader> {
        // Each call builds a new reader.
        return arrayOf(
            TsStreamReader(
                1,
                TimeAdjuster(0),
                TsReaderFactory(0),
                112800
            )
        )
    }

    override fun extractorsFor(uri: Uri, map: Map<String, List<String>>): Array<StreamReader> {
        // The uri and headers are ignored, so every source gets the same kind of reader.
        return createExtractors()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val barInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Only the top padding changes, taken from the status bar insets; the same insets are returned.
        view.setPadding(view.paddingLeft, barInsets.top, view.paddingRight, view.paddingBottom)
        return insets
    }

    /**
     * The three fields are separate instances, not aliases of one object.
     */
    companion object {
        @JvmField
        val INSTANCE = BlobReader()

        @JvmField
        val SHARED = BlobReader()

        @JvmField
        val DEFAULT = BlobReader()
    }
}
