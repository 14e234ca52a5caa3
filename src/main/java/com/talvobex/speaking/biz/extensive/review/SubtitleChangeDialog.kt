/*
 * A dialog pinned to the bottom of the screen with four subtitle rows: all, English, Chinese and
 * hide all. Each row has a label and an icon view, and its click handler reports the chosen
 * SubtitleMode through listener. The caller supplies the selectable modes in subtitleModes, and
 * the English and hide-all handlers act only on modes found in that list. The window styling is
 * reapplied in onStart each time the dialog is shown.
 */
package com.talvobex.speaking.biz.extensive.review

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient.SubtitleMode
import com.talvobex.speaking.databinding.DialogExtensiveSubtitleChangeBinding

class SubtitleChangeDialog(
    context: Context,
    var listener: SubtitleChangeListener,
) : Dialog(context) {
    /**
     * The binding is inflated and set as the content view in its initializer, so it must stay
     * declared above subtitleViews and iconViews, which read it during construction.
     */
    var binding = DialogExtensiveSubtitleChangeBinding
        .inflate(LayoutInflater.from(context))
        .also { setContentView(it.root) }

    val subtitleViews = arrayOf(
        binding.tvAll,
        binding.tvEnglish,
        binding.tvChinese,
        binding.tvHideAll,
    )

    val iconViews = arrayOf(
        binding.ivAll,
        binding.ivEnglish,
        binding.ivChinese,
        binding.ivHideAll,
    )

    /**
     * This stays null until the caller assigns it. While it is null, tapping the English or
     * hide-all row does nothing.
     */
    var subtitleModes: List<SubtitleMode>? = null

    init {
        binding.rlAll.setOnClickListener(com.facebook.login.d_2(this, 1))
        binding.rlEnglish.setOnClickListener(OptionClickListener(this, 0))
        binding.rlChinese.setOnClickListener(com.amplifyframework.devmenu.a_2(this, 2))
        binding.rlHideAll.setOnClickListener(ClickDispatchListener(this, 0))
    }

    override fun onStart() {
        super.onStart()
        window?.let { win ->
            win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = win.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.2f
            params.gravity = Gravity.BOTTOM
            win.attributes = params
        }
    }

    fun interface SubtitleChangeListener {
        fun onSubtitleModeSelected(mode: SubtitleMode)
    }
}
