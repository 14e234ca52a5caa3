/*
 * A Runnable that makes one deferred call chosen by kind. 0 delivers a loaded Typeface, 1 delivers
 * a setup result, and any other value flushes a hub with the options' flush timeout.
 */
package app.tasks

import android.graphics.Typeface
import com.facebook.AccessToken
import io.sentry.SentryOptions
import io.sentry.IHub
import setup.SetupListener

class DispatchRunnable(val target: Any?, val argument: Any?, val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as FontLoader.Callback).onFontLoaded(argument as Typeface)
            1 -> (target as SetupListener).onResult(argument as AccessToken.b_2)
            else -> (target as IHub).flush((argument as SentryOptions).flushTimeoutMillis)
        }
    }
}
