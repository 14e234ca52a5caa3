/*
 * Shows a full-width dialog at the bottom of the screen that lists three loop modes and puts a
 * checkmark on the one held in selectedMode. The caller sets selectedMode before show(). onCreate
 * then gives all three options one shared LoopOptionClickListener. That listener updates
 * selectedMode, invokes onLoopSelected and redraws the marks through updateSelection.
 */
package com.talvobex.speaking.biz.listen.review.media

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.listen.review.core.MediaService
import com.talvobex.speaking.databinding.DialogListenLoopSettingsBinding

class LoopSettingsDialog(
    context: Context,
    val onLoopSelected: (MediaService.LoopMode) -> Unit
) : Dialog(context, R.style.LoopSettingsDialogTheme) {

    /**
     * Defaults to LOOP_NONE and is read by updateSelection, which onCreate calls once to draw the
     * first marks.
     */
    var selectedMode: MediaService.LoopMode = MediaService.LoopMode.LOOP_NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogListenLoopSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val window = window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
        }

        val clickListener = LoopOptionClickListener(this, binding)
        binding.loopNone.setOnClickListener(clickListener)
        binding.loopLesson.setOnClickListener(clickListener)
        binding.loopSentence.setOnClickListener(clickListener)
        updateSelection(binding)
    }

    fun updateSelection(binding: DialogListenLoopSettingsBinding) {
        applyOptionState(binding.loopNone, selectedMode == MediaService.LoopMode.LOOP_NONE)
        applyOptionState(binding.loopLesson, selectedMode == MediaService.LoopMode.LOOP_LESSON)
        applyOptionState(binding.loopSentence, selectedMode == MediaService.LoopMode.LOOP_SENTENCE)
    }

    /**
     * The selected flag drives the option's state-based styling. The checkmark goes in the end
     * (right) drawable slot, and passing 0 removes any drawable there.
     */
    fun applyOptionState(option: TextView, isSelected: Boolean) {
        option.isSelected = isSelected
        option.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (isSelected) R.drawable.vec_list_checked else 0,
            0
        )
    }
}
