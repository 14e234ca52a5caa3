/*
 * Positive-button handler for InputDialogFragment. It reads the text in the dialog layout's input
 * field, passes it to the fragment's listener, then reports the click to analytics.
 */
package com.talvobex.speaking.biz.home.fragement

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.talvobex.speaking.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class InputDialogConfirmListener(
    private val view: View,
    private val fragment: InputDialogFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // view is the inflated dialog root, so the lookup finds that dialog's own input field.
        val editText = view.findViewById<EditText>(R.id.input)
        // The listener is read when the click happens, not when the dialog is built. If none is
        // set, the text is dropped.
        val inputListener = fragment.inputListener
        inputListener?.onConfirm(editText.text.toString())
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
    }
}
