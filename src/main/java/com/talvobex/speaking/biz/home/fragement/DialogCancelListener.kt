/*
 * Negative-button handler for InputDialogFragment. It cancels the fragment's dialog, if there is
 * one, without calling the input listener, then reports the click to the Sensors Data
 * auto-tracker.
 */
package com.talvobex.speaking.biz.home.fragement

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class DialogCancelListener(private val fragment: InputDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        fragment.dialog?.cancel()
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
    }
}
