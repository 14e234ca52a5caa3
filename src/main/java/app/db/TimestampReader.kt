package app.db

import android.database.Cursor
import android.view.View
import androidx.core.view.c1_2
import androidx.core.view.x_2
import app.common.Callback

class TimestampReader : LogStore.DbFunction, Callback, x_2 {
    override fun apply(obj: Any?): Long? {
        val cursor: Cursor = obj as Cursor
        // Reads column 0 of the first row only; an empty cursor yields null.
        return if (cursor.moveToNext()) cursor.getLong(0) else null
    }

    override fun a(view: View, insets: c1_2): c1_2 {
        // Only the bottom padding changes, set from insets.b(2).d; the same insets are returned.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            insets.b(2).d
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
