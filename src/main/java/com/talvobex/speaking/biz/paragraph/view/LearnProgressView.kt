/*
 * Draws a horizontal day-progress strip: equally spaced slots across the measured width, a
 * gradient track ending at a large highlighted marker, small white dots for passed slots and
 * number labels for later ones. onMeasure fixes the height and computes dotCount, which decides
 * whether numbering is shifted so the marker sits mid-row. onDraw switches on state: NORMAL draws
 * the static strip and records the marker position. FORWARD slides the marker one slot right by
 * forwardProgress, and SPREAD grows a halo by spreadProgress. Both reuse that recorded position,
 * so a NORMAL draw must come first.
 */
package com.talvobex.speaking.biz.paragraph.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.talvobex.speaking.R
import app.util4.DeviceUtils

class LearnProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    // animated fractions driving the FORWARD and SPREAD states
    internal var forwardProgress = DEFAULT_VALUE.toFloat()
    internal var spreadProgress = DEFAULT_VALUE.toFloat()

    enum class LearnProgressState {
        NORMAL, FORWARD, SPREAD
    }

    // new day to learn
    var targetDay = 1
        // when targetDay had changed
        set(value) {
            field = value
            // Evaluated here against dotCount at the moment of assignment, and again in onMeasure
            // once dotCount is known. Before the first measure dotCount is 0, so any positive day
            // counts as shifted until then.
            isWindowShifted = value > dotCount / 2
            invalidate()
        }

    /**
     * Selects the onDraw branch; the animation listeners set it, and nothing here returns it to
     * NORMAL after a spread ends.
     */
    var state: LearnProgressState = LearnProgressState.NORMAL

    /**
     * Internal so the listener classes can reach them; ForwardAnimationListener replaces
     * spreadAnimator at the end of every forward run, and both listeners dereference these with !!
     * in their end callbacks.
     */
    internal var forwardAnimator: ValueAnimator? = null
    internal var spreadAnimator: ValueAnimator? = null

    /** Whether the target day lies beyond the first half of the dots, so the day numbers are shifted.  */
    internal var isWindowShifted = false

    /** Number of dots that can fit in the view width (computed during measure).  */
    var dotCount = 0

    private val highlightPaint = Paint().apply {
        color = "#FECD01".toColorInt()
        style = Paint.Style.FILL
    }
    private val trackPaint = Paint().apply {
        color = "#FFCC00".toColorInt()
        style = Paint.Style.FILL
    }

    private val gradientStartColor = "#FFEDAE".toColorInt()
    private val gradientEndColor = "#FFE75A".toColorInt()

    private val dotPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Dark text for upcoming day labels; highlightTextPaint below has the same size but is white,
     * for the marker and the star label.
     */
    private val dayTextPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.light_black_16)
        textSize = context.resources.getDimensionPixelSize(R.dimen.size16).toFloat()
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val highlightTextPaint = Paint().apply {
        color = Color.WHITE
        textSize = context.resources.getDimensionPixelSize(R.dimen.size16).toFloat()
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * Same colour as highlightPaint at low alpha, so the halo drawn under the marker stays
     * translucent.
     */
    private val haloPaint = Paint().apply {
        color = "#33FECD01".toColorInt()
        style = Paint.Style.FILL
    }

    /**
     * Marker centre x, centre y and text baseline y from the last NORMAL draw; while null, FORWARD
     * and SPREAD return without drawing.
     */
    private var currentDayPosition: Triple<Float, Float, Float>? = null

    private var finishStarBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.finish_star)
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * One slot is dotRadius * 2 + dotSpacing wide, the step every drawing loop advances by.
     */
    private val dotRadius = DeviceUtils.dp2px(context, 3f)
    private val markerRadius = DeviceUtils.dp2px(context, 20f)
    private val verticalMargin = DeviceUtils.dp2px(context, 27f)
    private val dotSpacing = context.resources.getDimensionPixelSize(R.dimen.size12)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The track band spans verticalMargin - markerRadius to height minus that, so it is
        // symmetric about height / 2 and 2 * markerRadius + paddingTop + paddingBottom tall.
        val desiredHeight = verticalMargin * 2 + paddingTop + paddingBottom
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, desiredHeight)

        var w = 0
        var count = 0
        // Counts whole slots that fit: with a 36 px slot and a 400 px width the loop stops at 396,
        // giving 11.
        while (w + dotRadius * 2 + dotSpacing <= width) {
            w += dotRadius * 2 + dotSpacing
            count++
        }
        this.dotCount = count
        // Recomputed here because dotCount is only now known; with 11 slots the half is 5, so
        // targetDay 6 or more shifts the row.
        isWindowShifted = targetDay > count / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (state) {
            LearnProgressState.NORMAL -> {
                if (isWindowShifted) {
                    // Shifted layout pins the marker to the last slot of the first half, and
                    // labels run on from there.
                    val startX = (paddingLeft + markerRadius).toFloat()
                    val centerY = height / 2f
                    // Ends the track at the centre of slot dotCount / 2 - 1, the marker slot; with
                    // 11 slots and a 36 px slot that is startX + 144.
                    val endX = startX + (dotRadius * 2 + dotSpacing) * (dotCount / 2 - 1)
                    val topY = (verticalMargin - markerRadius).toFloat()
                    // A new diagonal gradient is built each frame because endX changes; FORWARD
                    // rebuilds it the same way, and SPREAD reuses the last one.
                    trackPaint.setShader(
                        LinearGradient(
                            0f,
                            topY,
                            endX,
                            (height - topY),
                            gradientStartColor,
                            gradientEndColor,
                            Shader.TileMode.CLAMP
                        )
                    )
                    canvas.drawRect(0f, topY, endX, height - topY, trackPaint)

                    var firstHalfX = startX
                    for (i in 0..<dotCount / 2) {
                        if (i == dotCount / 2 - 1) {
                            // Always targetDay - 1 here, since i equals dotCount / 2 - 1;
                            // targetDay 8 labels the marker 7.
                            val day = targetDay - dotCount / 2 + i
                            val text = day.toString()
                            // Ascent is negative, so subtracting half of descent + ascent puts the
                            // baseline where the glyph box is vertically centred on centerY.
                            val fm = dayTextPaint.descent() + dayTextPaint.ascent()
                            canvas.drawCircle(firstHalfX, centerY, markerRadius.toFloat(), highlightPaint)
                            canvas.drawText(text, firstHalfX, centerY - fm / 2, highlightTextPaint)
                            // Saved so FORWARD and SPREAD can start from the exact marker spot
                            // without repeating this layout.
                            this.currentDayPosition = Triple(firstHalfX, centerY, centerY - fm / 2)
                        } else {
                            canvas.drawCircle(firstHalfX, centerY, dotRadius.toFloat(), dotPaint)
                        }
                        firstHalfX += (dotRadius * 2 + dotSpacing).toFloat()
                    }

                    var secondHalfX = firstHalfX
                    // Labels continue from targetDay: with 11 slots and targetDay 8 the six
                    // remaining slots show 8 to 13.
                    for (i in dotCount / 2..<dotCount) {
                        val day = targetDay - dotCount / 2 + i
                        val text = day.toString()
                        val fm = dayTextPaint.descent() + dayTextPaint.ascent()
                        // The label 5 gets the star bitmap behind it and white text instead of a
                        // plain dark label.
                        if (day == 5) {
                            val day5TextWidth = highlightTextPaint.measureText(text)
                            // Star is placed markerRadius left and above the slot centre, nudged
                            // right by a quarter of the text width.
                            canvas.drawBitmap(
                                finishStarBitmap,
                                secondHalfX - markerRadius.toFloat() + day5TextWidth / 2 / 2,
                                centerY - markerRadius.toFloat(),
                                trackPaint
                            )
                            canvas.drawText(text, secondHalfX, centerY - fm / 2, highlightTextPaint)
                        } else {
                            canvas.drawText(text, secondHalfX, centerY - fm / 2, dayTextPaint)
                        }
                        secondHalfX += (dotRadius * 2 + dotSpacing).toFloat()
                    }
                } else {
                    val startX = (paddingLeft + markerRadius).toFloat()
                    val centerY = height / 2f
                    // Unshifted, the marker sits in slot targetDay - 1; targetDay 3 ends the track
                    // at startX + 2 slots.
                    val endX = startX + (dotRadius * 2 + dotSpacing).toFloat() * (targetDay - 1)
                    val topY = (verticalMargin - markerRadius).toFloat()
                    trackPaint.setShader(
                        LinearGradient(
                            0f,
                            topY,
                            endX,
                            (height - topY),
                            gradientStartColor,
                            gradientEndColor,
                            Shader.TileMode.CLAMP
                        )
                    )
                    canvas.drawRect(0f, topY, endX, height - topY, trackPaint)

                    var firstHalfX = startX
                    for (i in 0..<targetDay) {
                        if (i == targetDay - 1) {
                            // Label is the slot index, which equals targetDay - 1 in this branch,
                            // matching the shifted branch's marker label.
                            val text = i.toString()
                            val fm = dayTextPaint.descent() + dayTextPaint.ascent()
                            canvas.drawCircle(firstHalfX, centerY, markerRadius.toFloat(), highlightPaint)
                            canvas.drawText(text, firstHalfX, centerY - fm / 2, highlightTextPaint)
                            this.currentDayPosition = Triple(firstHalfX, centerY, centerY - fm / 2)
                        } else {
                            canvas.drawCircle(firstHalfX, centerY, dotRadius.toFloat(), dotPaint)
                        }
                        firstHalfX += (dotRadius * 2 + dotSpacing).toFloat()
                    }

                    var secondHalfX = firstHalfX
                    // Upcoming labels are the slot indexes targetDay to dotCount - 1.
                    for (i in targetDay..<dotCount) {
                        val text = i.toString()
                        val fm = dayTextPaint.descent() + dayTextPaint.ascent()
                        if (i == 5) {
                            val day5TextWidth = highlightTextPaint.measureText(text)
                            canvas.drawBitmap(
                                finishStarBitmap,
                                secondHalfX - markerRadius.toFloat() + day5TextWidth / 2 / 2,
                                centerY - markerRadius.toFloat(),
                                trackPaint
                            )
                            canvas.drawText(text, secondHalfX, centerY - fm / 2, highlightTextPaint)
                        } else {
                            canvas.drawText(text, secondHalfX, centerY - fm / 2, dayTextPaint)
                        }
                        secondHalfX += (dotRadius * 2 + dotSpacing).toFloat()
                    }
                }
            }

            LearnProgressState.FORWARD -> {
                // Nothing to animate from until a NORMAL draw has recorded the marker.
                if (this.currentDayPosition == null) return
                val startX = currentDayPosition!!.first
                val centerY = currentDayPosition!!.second
                val textCenterY = currentDayPosition!!.third
                val startTopY = (verticalMargin - markerRadius).toFloat()
                // As forwardProgress goes from 0 to 1, the marker and the track end move from the
                // recorded slot to the next one.
                val endX = startX + forwardProgress * (dotRadius * 2 + dotSpacing).toFloat()
                trackPaint.setShader(
                    LinearGradient(
                        0f,
                        startTopY,
                        endX,
                        (height - startTopY),
                        gradientStartColor,
                        gradientEndColor,
                        Shader.TileMode.CLAMP
                    )
                )
                canvas.drawRect(0f, startTopY, endX, height - startTopY, trackPaint)

                // Row first, marker last, so the moving marker covers any dot or label it passes
                // over.
                drawDayRow(canvas)

                canvas.drawCircle(endX, centerY, markerRadius.toFloat(), highlightPaint)
                // Shows the same number as the NORMAL marker while it slides; SPREAD switches to
                // targetDay.
                canvas.drawText((targetDay - 1).toString(), endX, textCenterY, highlightTextPaint)
            }

            LearnProgressState.SPREAD -> {
                if (this.currentDayPosition == null) return
                val startX = currentDayPosition!!.first
                val centerY = currentDayPosition!!.second
                val textCenterY = currentDayPosition!!.third
                val startTopY = (verticalMargin - markerRadius).toFloat()
                val endX = startX + (dotRadius * 2 + dotSpacing).toFloat()
                // No setShader here, so the track keeps the gradient from the last FORWARD frame,
                // which ended one slot past the recorded x.
                canvas.drawRect(0f, startTopY, endX, height - startTopY, trackPaint)
                drawDayRow(canvas)
                // Halo radius grows from markerRadius at spreadProgress 0 to markerRadius +
                // startTopY at 1; values above 1 push it further.
                canvas.drawCircle(
                    endX,
                    centerY,
                    startTopY * spreadProgress + markerRadius,
                    haloPaint
                )
                canvas.drawCircle(endX, centerY, markerRadius.toFloat(), highlightPaint)
                canvas.drawText(targetDay.toString(), endX, textCenterY, highlightTextPaint)
            }
        }
    }

    /**
     * Repeats the NORMAL row layout, but draws a small dot in every first-part slot, marker slot
     * included, because the caller draws the marker itself.
     */
    private fun drawDayRow(canvas: Canvas) {
        val closeX = (paddingLeft + markerRadius).toFloat()
        var currentX = closeX
        val centerY = height / 2f
        val fm = dayTextPaint.descent() + dayTextPaint.ascent()
        if (isWindowShifted) {
            // Shifted: the first dotCount / 2 slots are dots and labels run from targetDay upward,
            // the same mapping as NORMAL.
            for (i in 0..<dotCount / 2) {
                canvas.drawCircle(currentX, centerY, dotRadius.toFloat(), dotPaint)
                currentX += (dotRadius * 2 + dotSpacing).toFloat()
            }
            for (i in dotCount / 2..<dotCount) {
                val day = targetDay - dotCount / 2 + i
                val text = day.toString()
                if (day == 5) {
                    val textWidth = highlightTextPaint.measureText(day.toString())
                    canvas.drawBitmap(
                        finishStarBitmap,
                        currentX - markerRadius.toFloat() + textWidth / 2 / 2,
                        centerY - markerRadius.toFloat(),
                        trackPaint
                    )
                    canvas.drawText(day.toString(), currentX, centerY - fm / 2, highlightTextPaint)
                } else {
                    canvas.drawText(text, currentX, centerY - fm / 2, dayTextPaint)
                }
                currentX += (dotRadius * 2 + dotSpacing).toFloat()
            }
        } else {
            // Unshifted: dots fill slots 0 to targetDay - 1, and slot indexes serve as labels
            // after that.
            for (i in 0..<targetDay) {
                canvas.drawCircle(currentX, centerY, dotRadius.toFloat(), dotPaint)
                currentX += (dotRadius * 2 + dotSpacing).toFloat()
            }
            for (i in targetDay..<dotCount) {
                val text = i.toString()
                val fm = dayTextPaint.descent() + dayTextPaint.ascent()
                if (i == 5) {
                    val day5TextWidth = highlightTextPaint.measureText(text)
                    canvas.drawBitmap(
                        finishStarBitmap,
                        currentX - markerRadius.toFloat() + day5TextWidth / 2 / 2,
                        centerY - markerRadius.toFloat(),
                        trackPaint
                    )
                    canvas.drawText(text, currentX, centerY - fm / 2, highlightTextPaint)
                } else {
                    canvas.drawText(text, currentX, centerY - fm / 2, dayTextPaint)
                }
                currentX += (dotRadius * 2 + dotSpacing).toFloat()
            }
        }
    }

}
