package anim

import android.animation.ValueAnimator
import com.talvobex.speaking.biz.cview.MediaSeekBar

/**
 * Fades the seek bar's thumb with the buffering animation: each frame's value (0 to 255) becomes
 * the thumb's alpha and the bar is redrawn.
 */
class SeekBarUpdateListener(private val seekBar: MediaSeekBar) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        seekBar.thumb.alpha = animation.animatedValue as Int
        seekBar.invalidate()
    }
}
