/*
 * When run, shows a short toast on the host's context with b_2.i's result for the error, unless
 * that is null.
 */
package errors

import android.widget.Toast
import com.facebook.appevents.integrity.b_2

class ErrorToastTask(val host: WgCallback<*>, val error: Throwable) : Runnable {
    override fun run() {
        val context = host.context
        b_2.i(error)?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }
}
