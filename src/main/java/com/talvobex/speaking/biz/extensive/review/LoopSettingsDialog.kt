/*
 * A full-width dialog anchored to the bottom of the screen that offers three loop modes. The
 * chosen mode is held in loopMode and reported through onModeSelected, which LoopModeClickListener
 * calls on a tap. updateSelection marks the row that matches loopMode as selected with an end
 * checkmark and clears the other two rows.
 */
package com.talvobex.speaking.biz.extensive.review

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.databinding.DialogListenLoopSettingsBinding

class LoopSettingsDialog(
    context: Context,
    val onModeSelected: (ExtensiveCoreClient.LoopMode) -> Unit,
) : Dialog(context, 2132017854) {
    /**
     * Starts at LOOP_NONE. Callers should set it before the dialog is first shown, because
     * onCreate draws the checkmarks from it.
     */
    var loopMode: ExtensiveCoreClient.LoopMode = ExtensiveCoreClient.LoopMode.LOOP_NONE

    fun updateSelection(binding: DialogListenLoopSettingsBinding) {
        binding.loopNone.setLoopStyle(loopMode == ExtensiveCoreClient.LoopMode.LOOP_NONE)
        binding.loopLesson.setLoopStyle(loopMode == ExtensiveCoreClient.LoopMode.LOOP_LESSON)
        binding.loopSentence.setLoopStyle(loopMode == ExtensiveCoreClient.LoopMode.LOOP_SENTENCE)
    }

    private fun TextView.setLoopStyle(isSelect: Boolean) {
        isSelected = isSelect

        // A resource id of 0 removes the end drawable, so unselected rows show no checkmark.
        val checkImageResource = if (isSelect) 2131231351 else 0
        setCompoundDrawablesWithIntrinsicBounds(0, 0, checkImageResource, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogListenLoopSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.let { win ->
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            win.setGravity(Gravity.BOTTOM)
        }

        // One listener serves all three rows and tells them apart by view id.
        val itemListener = LoopModeClickListener(this, binding)
        binding.loopNone.setOnClickListener(itemListener)
        binding.loopLesson.setOnClickListener(itemListener)
        binding.loopSentence.setOnClickListener(itemListener)

        updateSelection(binding)
    }
}
