/*
 * Turns raw touches on an enabled text view into press, long-press and drag-out events for a
 * TouchCallback. A down event records its y, calls onTouchDown and schedules a long press after
 * the system long-press timeout. Up and cancel remove that pending long press before they notify.
 * Moves are measured only by vertical distance from the down point against a 28-pixel threshold.
 * Each crossing fires out-of-range or back-in-range once. While the view is enabled every event is
 * consumed without calling super, so the usual TextView touch handling and click listeners do not
 * run.
 */
package com.talvobex.speaking.biz.moses.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs

open class LongPressTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var downY = 0f
    private var isMoved = false
    private val mLongPressRunnable: Runnable by lazy {
        Runnable {
            // performLongClick runs the view's own long-click listener before the callback hears
            // of the long press.
            performLongClick()
            touchCallback?.onLongPress()
        }
    }
    private var touchCallback: TouchCallback? = null

    interface TouchCallback {
        fun onTouchUp()
        fun onTouchCancel()
        fun onMoveBackInRange()
        fun onMoveOutOfRange()
        fun onTouchDown()
        fun onLongPress()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) {
            return super.dispatchTouchEvent(ev)
        }
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isMoved = false
                downY = y
                touchCallback?.onTouchDown()
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }

            MotionEvent.ACTION_UP -> {
                removeCallbacks(mLongPressRunnable)
                touchCallback?.onTouchUp()
            }

            MotionEvent.ACTION_MOVE -> {
                // Leaving needs a distance of more than 28 px and returning needs less than 28 px,
                // so a distance of exactly 28 changes nothing. Moving out does not cancel the
                // pending long press, so it can still fire.
                if (!isMoved && abs(y - downY) > 28) {
                    isMoved = true
                    touchCallback?.onMoveOutOfRange()
                } else if (isMoved && abs(y - downY) < 28) {
                    isMoved = false
                    touchCallback?.onMoveBackInRange()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(mLongPressRunnable)
                touchCallback?.onTouchCancel()
            }
        }
        return true
    }

    fun setTouchCallBack(touchCallBack: TouchCallback) {
        this.touchCallback = touchCallBack
    }
}
