/*
 * Decides whether events may go through the on-device service. It returns true only in a non-debug
 * build with event logging enabled and a positive service check, and false whenever a check is
 * shielded or throws.
 */
package ondevice

import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import app.share3.EventUtils
import setup.CrashConfig
import app.crash.CrashShield

object OnDeviceEventGate {
    /**
     * Three event names held as a set for exact-string membership tests.
     */
    val purchaseEventNames = setOf(
    "fb_mobile_purchase",
    "StartTrial",
    "Subscribe"
)

    @JvmStatic
    fun isOnDeviceEnabled(): Boolean {
        if (CrashShield.isShielded(OnDeviceEventGate::class.java)) {
            return false
        }
        return try {
            var enabled = false
            // The debug and logging checks short-circuit, so the service is not queried in a debug
            // build or when logging is disabled.
            if (!CrashConfig.isDebugBuild(CrashConfig.appContext()) && !EventUtils.isEventLoggingDisabled()) {
                val remoteServiceWrapper = RemoteServiceWrapper.a
                var serviceAvailable = false
                if (!CrashShield.isShielded(RemoteServiceWrapper::class.java)) {
                    try {
                        // the service lookup result is cached after the first check
                        if (RemoteServiceWrapper.b == null) {
                            RemoteServiceWrapper.b = remoteServiceWrapper.a(CrashConfig.appContext()) != null
                        }
                        serviceAvailable = RemoteServiceWrapper.b ?: false
                    } catch (th: Throwable) {
                        CrashShield.reportCrash(th, RemoteServiceWrapper::class.java)
                        serviceAvailable = false
                    }
                }
                if (serviceAvailable) {
                    enabled = true
                }
            }
            enabled
        } catch (th: Throwable) {
            // Any throwable is reported, and the method returns false instead of throwing.
            CrashShield.reportCrash(th, OnDeviceEventGate::class.java)
            false
        }
    }
}
