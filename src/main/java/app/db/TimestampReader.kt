/*
 * Reads one long from column 0 of the next row the cursor reaches, or returns null when no row
 * remains. As an insets listener it pads the bottom of a view by the navigation bar height. The
 * companion holds two separate instances.
 */
package app.db

import android.database.Cursor
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.common.Callback

class TimestampReader : LogStore.DbFunction, Callback, OnApplyWindowInsetsListener {
    override fun apply(obj: Any?): Long? {
        val cursor: Cursor = obj as Cursor
        // Only that one row is read, and any later rows are left unread.
        return if (cursor.moveToNext()) cursor.getLong(0) else null
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the bottom padding changes, set from the navigation bar insets; the same insets are returned.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )
        return insets
    }

    companion object {
        @JvmField
        val INSTANCE = TimestampReader()

        @JvmField
        val SHARED = TimestampReader()
    }
}
