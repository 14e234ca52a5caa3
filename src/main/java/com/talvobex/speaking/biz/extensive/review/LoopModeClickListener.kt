/*
 * Handles a tap on any loop-mode row. The view id is matched against the id of each mode in
 * ExtensiveCoreClient.loopModes, and the first match is stored on the dialog and passed to its
 * callback. If no id matches, loopMode is left unchanged. In every case the checkmarks are then
 * refreshed and the dialog closes.
 */
package com.talvobex.speaking.biz.extensive.review

import android.view.View
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.databinding.DialogListenLoopSettingsBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class LoopModeClickListener(
    private val dialog: LoopSettingsDialog,
    private val binding: DialogListenLoopSettingsBinding,
) : View.OnClickListener {
    override fun onClick(v: View) {
        for (mode in ExtensiveCoreClient.loopModes) {
            if (v.id == mode.id) {
                dialog.loopMode = mode
                dialog.onModeSelected(mode)
                break
            }
        }
        dialog.updateSelection(binding)
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
