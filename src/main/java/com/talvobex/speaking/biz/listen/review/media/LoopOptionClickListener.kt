/*
 * Handles taps on the loop dialog's options: the mode whose id matches the tapped view is stored
 * on the dialog and passed to its callback, then the checkmarks refresh and the dialog closes.
 */
package com.talvobex.speaking.biz.listen.review.media

import android.view.View
import com.talvobex.speaking.biz.listen.review.core.MediaService
import com.talvobex.speaking.databinding.DialogListenLoopSettingsBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class LoopOptionClickListener(
    private val dialog: LoopSettingsDialog,
    private val binding: DialogListenLoopSettingsBinding
) : View.OnClickListener {

    override fun onClick(v: View) {
        for (mode in MediaService.loopModes) {
            if (v.id == mode.id) {
                dialog.selectedMode = mode
                dialog.onLoopSelected(mode)
                break
            }
        }
        // This runs even when no mode matched the tapped view.
        dialog.updateSelection(binding)
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
