package app.share3

import android.app.Dialog
import android.view.View

/**
 * A dialog's close button: dismisses the dialog.
 */
class DismissClickListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
