/*
 * Stores a per-user teenager mode flag and checks a per-user password kept in preferences; each
 * key is built by appending the current user id string. The password is stored Base64 encoded and
 * compared after decoding; cache is not used here.
 */
package teen.mode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import account.UserManager;

import app.util4.PreferenceUtils;

import java.util.HashSet;

public class TeenagerModeHelper {

  public static HashSet<String> cache = new HashSet<>();

  public static boolean checkPassword(Context context, String oldPassword) {
    String originPw = PreferenceUtils
        .getString(context, "KEY_TEENAGER_PW" + UserManager.getUserIdStr(context), null);
    // The stored value is decoded with platform Base64 and compared to the plain input.
    return TextUtils.equals(new String(Base64.decode(originPw, Base64.DEFAULT)), oldPassword);
  }

  public static void setEnabled(Context context, boolean enable) {
    PreferenceUtils
        .putBoolean(context, "TEENAGER_STATE_ENABLE_" + UserManager.getUserIdStr(context),
            enable);
  }

  public static boolean isEnabled(Context context) {
    // Returns false when no flag has been stored for the current user.
    return PreferenceUtils
        .getBoolean(context, "TEENAGER_STATE_ENABLE_" + UserManager.getUserIdStr(context),
            false);
  }
}
