/*
 * Draws a playback seek bar with a track, a progress line and a thumb. While the user drags, a
 * time bubble reading seek/total takes the thumb's place. A drag must start on the thumb;
 * updateIndicator then turns each accepted x position into seekPosition and rebuilds the bubble
 * text, and SeekListener hears start, moves and end in that order. stateFlags is a bitmask shared
 * by drawing, touch handling and setBuffering, whose pulsing animator is paused and resumed with
 * window attachment.
 */
package com.talvobex.speaking.biz.cview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.content.ContextCompat

import anim.SeekBarUpdateListener

import com.talvobex.speaking.R

import kotlin.math.ceil
import kotlin.math.pow

import app.util.CoreHelper

class MediaSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        /**
         * Bit flags combined in stateFlags; buffering and seeking can be set at the same time.
         */
        const val STATE_IDLE = 0x00000000
        private const val STATE_BUFFERING = 0x00000001
        private const val STATE_SEEKING = 0x00000002
    }

    val thumb: Drawable =
        ContextCompat.getDrawable(context, R.drawable.ic_media_seek_bar_thumb)!!

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            12f,
            context.resources.displayMetrics
        )
        color = Color.WHITE
    }

    private lateinit var mPendingIndicatorLayout: Layout

    private val trackStrokeWidth = CoreHelper.getDimensionPixelSize2(R.dimen.px_4).toFloat()

    /**
     * Runs an int from 0xFF down to 0 and back every 1500 ms for as long as buffering lasts;
     * cancelling it puts the thumb back to full alpha and redraws.
     */
    private val bufferingAnimator = ValueAnimator.ofInt(0xFF, 0).apply {
        duration = 1500
        addUpdateListener(SeekBarUpdateListener(this@MediaSeekBar))
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                thumb.alpha = 0xFF
                invalidate()
            }
        })
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    private val indicatorBackground: Drawable =
        ContextCompat.getDrawable(context, R.drawable.bg_media_seek_bar_indicator)!!

    /**
     * Kept squared so onTouchEvent can compare it with a squared distance and skip the square
     * root; a slop of 8 px gives 16 × 16 = 256.
     */
    private val touchSlopSquared = ViewConfiguration.get(context).run {
        // 双倍TouchSlop视为滑动
        scaledTouchSlop * 2f * (scaledTouchSlop * 2f)
    }

    private var listener: SeekListener? = null

    /**
     * Point of the last accepted touch; each move is measured from here, not from the previous
     * event.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    var stateFlags = STATE_IDLE
    var duration: Long = 10000
    var progress: Long = 0

    private val thumbBounds = Rect()
    var seekPosition = 0L

    init {
        val thumbSize = CoreHelper.getDimensionPixelSize2(R.dimen.px_16)
        thumb.setBounds(0, 0, thumbSize, thumbSize)
        // Must run here: it sets the bubble bounds that onMeasure uses as the view height. Width
        // is still 0, so the 0.0/0 ratio is NaN, which toLong turns into a seekPosition of 0.
        updateIndicator(0f)
    }

    fun updateIndicator(position: Float) {
        // Maps an x position over the full view width to a time, rounded up and clamped to
        // 0..duration. For example, duration 10000, width 500 and x 125 give 2500, and any x past
        // the right edge gives 10000.
        seekPosition =
            (ceil(duration * position * 1.0 / width)).toLong().coerceAtMost(duration).coerceAtLeast(0L)
        var seekSecond = seekPosition.div(1000L)
        var durationSecond = duration.div(1000L)
        // 不足一秒按一秒计
        if (seekPosition % 1000L != 0L) {
            seekSecond += 1
        }
        if (duration % 1000L != 0L) {
            durationSecond += 1
        }
        // Only the seek part gets the highlight colour; continuing the example, 2500 rounds up to
        // 3 s and 10000 stays 10 s, so the label reads 00:03/00:10.
        val seekTimeLabel =
            SpannableString(
                String.format(
                    "%02d:%02d",
                    seekSecond / 60,
                    seekSecond % 60
                )
            )
        seekTimeLabel.setSpan(
            ForegroundColorSpan(0xFFFFD560.toInt()),
            0,
            seekTimeLabel.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val builder = SpannableStringBuilder()
            .append(seekTimeLabel)
            .append(
                SpannableString(
                    String.format(
                        "/%02d:%02d",
                        durationSecond / 60,
                        durationSecond % 60
                    )
                )
            )
        // One pixel is added so that truncating the measured float width to an int cannot leave
        // the layout narrower than its text.
        val layoutWidth = Layout.getDesiredWidth(builder, textPaint).toInt() + 1
        mPendingIndicatorLayout =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DynamicLayout.Builder.obtain(builder, textPaint, layoutWidth)
                    .build()
            } else {
                DynamicLayout(
                    builder,
                    textPaint,
                    layoutWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    1f,
                    false
                )
            }

        // The bubble is the text size plus px_9 in each direction; its height also becomes the
        // view's measured height.
        indicatorBackground.setBounds(
            0,
            0,
            mPendingIndicatorLayout.width + CoreHelper.getDimensionPixelSize2(R.dimen.px_9),
            mPendingIndicatorLayout.height + CoreHelper.getDimensionPixelSize2(R.dimen.px_9)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes only when buffering is the sole flag set; with seeking also set, the animator
        // stays paused.
        if (stateFlags == STATE_BUFFERING) {
            bufferingAnimator.resume()
        }
    }

    override fun onDetachedFromWindow() {
        // Pausing keeps the infinite animator from running while the view is off screen.
        bufferingAnimator.pause()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Indicator底部线
        paint.style = Paint.Style.FILL
        // A stroke of height/2 centred at 0.75 × height fills the lower half of the view.
        paint.strokeWidth = height / 2f
        paint.color = 0xFF2F2F31.toInt()
        canvas.drawLine(0f, height * 0.75f, width.toFloat(), height * 0.75f, paint)
        // 细线
        paint.strokeWidth = trackStrokeWidth
        paint.color = 0xFF444446.toInt()
        canvas.drawLine(
            0f,
            (height - trackStrokeWidth) / 2,
            width.toFloat(),
            (height - trackStrokeWidth) / 2,
            paint
        )
        // Without a positive duration only the empty track is drawn, which also avoids dividing by
        // zero below.
        if (duration <= 0) {
            return
        }
        if (!(stateFlags and STATE_SEEKING == STATE_SEEKING)) {
            paint.color =
                0xFFFFD560.toInt()
            // Scaled over width minus the thumb width so the thumb stays inside the view; progress
            // 5000 of 10000 with width 500 and a 16 px thumb gives 242.
            val offset =
                (progress * 1.0f / duration) * (width - thumb.bounds.width())
            canvas.drawLine(
                0f,
                (height - trackStrokeWidth) / 2,
                offset,
                (height - trackStrokeWidth) / 2,
                paint
            )
            canvas.apply {
                save()
                translate(offset, (height - thumb.bounds.height()) / 2f)
                thumb.draw(this)
                restore()
            }
        } else {
            // While seeking, the bubble replaces the thumb and is placed by seekPosition over
            // width minus the bubble width, so it stays inside the view.
            val offset = (seekPosition * 1.0f / duration) * (width - indicatorBackground.bounds.width())
            paint.color = 0xFFFFD560.toInt()
            canvas.drawLine(
                0f,
                (height - trackStrokeWidth) / 2,
                offset,
                (height - trackStrokeWidth) / 2,
                paint
            )
            canvas.apply {
                save()
                translate(offset, (height - indicatorBackground.bounds.height()) / 2f)
                indicatorBackground.draw(this)
                restore()
                save()
                // Centres the text horizontally within the bubble and vertically within the view.
                translate(
                    offset + (indicatorBackground.bounds.width() - mPendingIndicatorLayout.width) / 2f,
                    (height / 2f) - mPendingIndicatorLayout.height / 2f
                )
                mPendingIndicatorLayout.draw(this)
                restore()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to the bubble height whatever the parent offers; the width spec
        // passes through unchanged.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(indicatorBackground.bounds.height(), MeasureSpec.EXACTLY)
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (duration <= 0) {
                    return false
                }
                val touchX = event.x
                val touchY = event.y
                // The hit area is the thumb doubled in size, with its top-left at the thumb's
                // drawn spot, so it reaches right and down past the thumb; a 16 px thumb gives a
                // 32 px square.
                thumb.copyBounds(thumbBounds)
                thumbBounds.set(0, 0, thumbBounds.width() * 2, thumbBounds.height() * 2)
                thumbBounds.offset(
                    ((progress * 1.0f / duration) * (width - thumb.bounds.width())).toInt(),
                    (height - thumb.bounds.height()) / 2
                )
                // Returning false means this view gets none of the rest of the gesture, so a drag
                // only works if it starts on the thumb.
                if (!thumbBounds.contains(touchX.toInt(), touchY.toInt())) {
                    return false
                }
                lastTouchX = touchX
                lastTouchY = touchY
                updateIndicator(lastTouchX)
                invalidate()
                stateFlags = stateFlags or STATE_SEEKING
                invalidate()
                // seekPosition comes from the touch x, not from progress, so the first reported
                // position can differ from the playback point.
                listener?.onSeekStart(this, seekPosition, duration)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val touchX = event.x
                val touchY = event.y
                // A move within twice the touch slop of the last accepted point is swallowed, but
                // still returns true so the gesture continues.
                if ((touchX.toDouble() - lastTouchX).pow(2.0) + (touchY.toDouble() - lastTouchY).pow(2.0) < touchSlopSquared) {
                    return true
                }
                lastTouchX = touchX
                lastTouchY = touchY
                updateIndicator(lastTouchX)
                invalidate()
                listener?.onSeek(this, seekPosition, duration)
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Clears only the seeking bit, so a buffering bit set meanwhile survives.
                // onSeekEnd reports the position of the last accepted move, not of the lift point.
                stateFlags = stateFlags and STATE_SEEKING.inv()
                invalidate()
                listener?.onSeekEnd(this, seekPosition, duration)
                return true
            }
            else -> return false
        }
    }

    /**
     * Starting sets the pulse going along with the buffering bit; cancelling also fires the
     * listener that restores full thumb alpha.
     */
    fun setBuffering(buffering: Boolean) = if (buffering) {
        bufferingAnimator.start()
        stateFlags = stateFlags or STATE_BUFFERING
        invalidate()
    } else {
        bufferingAnimator.cancel()
        stateFlags = stateFlags and STATE_BUFFERING.inv()
        invalidate()
    }

    fun setListener(listener: SeekListener) {
        this.listener = listener
    }

    /**
     * Positions share duration's units. An accepted drag brings one onSeekStart, any number of
     * onSeek calls and one onSeekEnd.
     */
    interface SeekListener {
        fun onSeek(v: MediaSeekBar, position: Long, duration: Long)

        fun onSeekStart(v: MediaSeekBar, position: Long, duration: Long)

        fun onSeekEnd(v: MediaSeekBar, position: Long, duration: Long)
    }
}
