package clicks

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/**
 * The dialog's "details" button: closes the dialog and opens this app's page in the system
 * settings, where the user can grant what the dialog asks for.
 */
class DetailClickListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", v.context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        v.context.startActivity(intent)
    }
}
