/*
 * Runnable that writes a message to the log and, when its flag is set, also shows it as a short
 * toast.
 */
package com.solvilix.payment.google

import android.util.Log
import android.widget.Toast

class ToastLogRunnable(
    @JvmField val showToast: Boolean,
    @JvmField val activity: GooglePaymentTestActivity,
    @JvmField val message: String
) : Runnable {

    /**
     * Being a Runnable lets this be posted to the UI thread; the message is logged at info level
     * under "Payment" whether or not the toast is shown.
     */
    override fun run() {
        if (showToast) Toast.makeText(
            activity,
            message,
            Toast.LENGTH_SHORT
        ).show()
        Log.i("Payment", message)
    }
}
