/*
 * A Runnable that does one of two jobs, chosen by kind, and casts its three untyped arguments to
 * the types that job needs. Kind 0 sends a one-time install event for an application id and
 * records the send time in shared preferences. Any other kind forwards the arguments to
 * CustomTabLoginMethodHandler.a.
 */
package ondevice

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import kotlin.collections.emptyList
import app.crash.CrashShield

class InstallPingTask(
    private val target: Any,
    private val subject: Any,
    private val payload: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // For kind 0, target must be a Context and subject and payload must be Strings.
                // These casts sit outside the try block, so a wrong type throws ClassCastException
                // out of run.
                val context = target as Context
                val appId = subject as String
                val applicationId = payload as String
                if (CrashShield.isShielded(OnDeviceEventGate::class.java)) {
                    return
                }
                try {
                    val prefs = context.getSharedPreferences(appId, 0)
                    // Each application id gets its own key, e.g. id "123" gives
                    // "123pingForOnDevice". A stored 0 or a missing key means no send has been
                    // recorded yet.
                    val pingTimeKey = applicationId + "pingForOnDevice"
                    val lastPingTime = prefs.getLong(pingTimeKey, 0)
                    // the install event is sent only once per application id
                    if (lastPingTime == 0L) {
                        val remoteServiceWrapper = RemoteServiceWrapper.a
                        if (!CrashShield.isShielded(RemoteServiceWrapper::class.java)) {
                            try {
                                remoteServiceWrapper.b(
                                    RemoteServiceWrapper.EventType.MOBILE_APP_INSTALL,
                                    applicationId,
                                    emptyList()
                                )
                            } catch (th: Throwable) {
                                CrashShield.reportCrash(th, RemoteServiceWrapper::class.java)
                            }
                        }
                        // The time is saved even when the send was shielded or threw, so later
                        // runs skip the send for this id.
                        val editor = prefs.edit()
                        editor.putLong(pingTimeKey, System.currentTimeMillis())
                        editor.apply()
                    }
                } catch (th2: Throwable) {
                    CrashShield.reportCrash(th2, OnDeviceEventGate::class.java)
                }
            }
            else -> CustomTabLoginMethodHandler.a(
                target as CustomTabLoginMethodHandler,
                subject as LoginClient.Request,
                payload as Bundle
            )
        }
    }
}
