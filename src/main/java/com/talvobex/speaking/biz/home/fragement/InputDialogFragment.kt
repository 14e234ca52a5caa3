/*
 * Builds an AlertDialog that holds the input layout, a localized title, and confirm and cancel
 * buttons, with every button label taken from LocaleManager. The confirm button uses
 * InputDialogConfirmListener and the cancel button uses DialogCancelListener. Each of the other
 * overrides calls super first and then forwards the lifecycle or visibility change to the Sensors
 * Data fragment tracker.
 */
package com.talvobex.speaking.biz.home.fragement

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

/**
 * Text-input dialog whose typed text reaches inputListener only when the user confirms. The passed
 * context (the fragment's own once it is restored) builds the dialog, while the layout uses the
 * activity's inflater.
 */
class InputDialogFragment(private val context: Context? = null) : DialogFragment() {
    /**
     * Set by the caller. The confirm handler reads it at click time, so it can be assigned after
     * the dialog is shown.
     */
    var inputListener: OnInputListener? = null


    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context ?: requireContext())
        val inflater = requireActivity().layoutInflater
        // The layout is inflated with no parent because setView attaches it, so layout params
        // declared on the layout's root are not applied.
        val rootView = inflater.inflate(R.layout.dialog_input, null)
        builder.setView(rootView)
        builder.setTitle(LocaleManager.getString(R.string.dialog_input_title))
        builder.setPositiveButton(
            LocaleManager.getString(R.string.button_confirm),
            InputDialogConfirmListener(rootView, this)
        )
        builder.setNegativeButton(
            LocaleManager.getString(R.string.button_cancel),
            DialogCancelListener(this)
        )
        return builder.create()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * onConfirm receives the text exactly as typed, which can be empty.
     */
    interface OnInputListener {
        fun onConfirm(str: String)
    }
}
