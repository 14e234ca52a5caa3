package scale

import android.app.Activity
import android.app.Dialog
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * State of an activity's rescaling when its window width changes: the widths in dp before and
 * after, their ratio, and the factors for sizes ([scale]) and text ([textScale]). A [ViewScaler]
 * that returns true has fully adjusted a view; otherwise its layout params are scaled.
 */
class ScaleHelper {

    fun interface ViewScaler {
        fun adjust(view: View): Boolean
    }

    var activity: Activity? = null

    lateinit var displayMetrics: DisplayMetrics

    var newWidthDp = 0

    var oldWidthDp = 0

    var ratio = 1.0

    var scale = 1.0

    var textScale = 1.0

    /** Dialogs of the activity that are rescaled with it. */
    val dialogs: MutableList<Dialog> = ArrayList()

    /** Scalers for views of exactly the key's class. */
    val viewScalers: MutableMap<Class<*>, ViewScaler> = LinkedHashMap()

    /** Scalers for views of the key's class or a subclass; text views get their text scaled. */
    val superclassScalers: MutableMap<Class<*>, ViewScaler> = LinkedHashMap<Class<*>, ViewScaler>().apply {
        put(TextView::class.java, ViewScaler { view ->
            val textView = view as TextView
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textView.textSize * textScale).toFloat())
            false
        })
    }

    /** The root and every view below it. */
    fun collectViews(root: View): MutableList<View> {
        val views = ArrayList<View>()
        val pending = ArrayDeque<View>()
        pending.add(root)
        while (pending.isNotEmpty()) {
            val view = pending.removeFirst()
            views.add(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    pending.add(view.getChildAt(i))
                }
            }
        }
        return views
    }

    companion object {
        /** Scalers for views of exactly the key's class, shared by every activity. */
        @JvmField
        val defaultViewScalers: MutableMap<Class<*>, ViewScaler> = LinkedHashMap()
    }
}
