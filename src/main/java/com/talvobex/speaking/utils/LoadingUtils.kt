/*
 * Wraps one lazily created loading dialog per instance and re-shows it with an optional new title.
 */
package com.talvobex.speaking.utils

import android.app.Activity
import android.content.Context
import app.dialog.LoadingDialog

class LoadingUtils(val mContext: Context) {

    val loadingDialog: LoadingDialog by lazy { LoadingDialog(mContext) }

    fun showLoading(message: String?) {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        // A null or empty message leaves the previous title in place.
        if (!message.isNullOrEmpty()) {
            loadingDialog.setTitle(message)
        }
        // A finishing Activity gets no dialog.
        if (mContext is Activity && mContext.isFinishing) return
        loadingDialog.show()
    }

    fun dismissLoading() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

}
