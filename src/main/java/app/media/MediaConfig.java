/*
 * Serves media settings from a preferences store named media_config, created on first use and
 * shared by later calls. A device key is also derived once, when the class loads. Both readers go
 * through getPrefs and return their defaults when a key is absent.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.prefs.ProcessSafePreferences;
import app.util3.AppUtils;

public class MediaConfig {
  public static SharedPreferences prefs;
  public static final String deviceKey;

  static {
    String fingerPrint = Build.FINGERPRINT;
    // An empty fingerprint or hash falls back to unknown, so the key always has the test_ prefix
    // and a non-empty suffix.
    if (android.text.TextUtils.isEmpty(fingerPrint)) {
      fingerPrint = "unknown";
    }
    String fingerPrintMd5 = AppUtils.INSTANCE.md5Hex(fingerPrint);
    if (android.text.TextUtils.isEmpty(fingerPrintMd5)) {
      fingerPrintMd5 = "unknown";
    }
    deviceKey = "test_" + fingerPrintMd5;
  }

  /**
   * Synchronized so concurrent first calls build only one store; later calls ignore the passed
   * context.
   */
  public static synchronized SharedPreferences getPrefs(Context context) {
    if (prefs != null) {
      return prefs;
    }
    return prefs = new ProcessSafePreferences(context, "media_config", 0);
  }

  public static int getPreferDecodeType(Context context) {
    // Returns 8 when no value has been stored.
    return getPrefs(context).getInt("prefer_decode_type", 8);
  }

  public static boolean isHardwareDecodeSupported(Context context) {
    return getPrefs(context).getBoolean("support_hardware_decode", false);
  }
}
