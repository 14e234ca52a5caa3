/*
 * Keeps the signed-in user both in a static in-memory field and as JSON under "user_info_v2" in
 * the private "com.solvilix.common" preferences. saveUser writes both stores and sends a local
 * broadcast. getUser reads the field first and otherwise parses the stored JSON, caching what it
 * parsed. clearUser empties both stores. Reads hand out a shallow copy from copyUser, so callers
 * can change what they get without touching the cache.
 */
package account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.UserV2;
import com.solvilix.biz.model.User;

public class UserManager {

    /**
     * Cache shared by every method here; null means either no user or one not yet loaded from
     * preferences.
     */
    public static User currentUser;

    public static boolean isLoggedIn(Context pContext) {

        if (currentUser != null) {
            return true;
        }

        // Only checks that a stored string exists; the string is not parsed here.
        SharedPreferences sharedPreferences = pContext.getSharedPreferences("com.solvilix.common", Context.MODE_PRIVATE);
        String userStr = sharedPreferences.getString("user_info_v2", null);

        return userStr != null;
    }

    public static void saveUser(Context pContext, User pUser) {

        // synchronize copied user
        currentUser = copyUser( pUser );

        // The JSON comes from the caller's object, and apply() writes it to disk asynchronously,
        // after the cache above has already been updated.
        String userJsonStr = Model.toJson( pUser );
        SharedPreferences sharedPreferences = pContext.getSharedPreferences("com.solvilix.common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_info_v2", userJsonStr);
        editor.apply();

        // Sent through LocalBroadcastManager, so only receivers registered in this process see the
        // update.
        Intent intent = new Intent("com.solvilix.account.action.update_user");
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
    }

    /** Forgets the signed-in user: the in-memory copy and the stored JSON. */
    public static void clearUser(Context pContext) {
        currentUser = null;
        pContext.getSharedPreferences("com.solvilix.common", Context.MODE_PRIVATE)
                .edit().remove("user_info_v2").apply();
    }

    /**
     * Copies these nine fields by reference; any User field not assigned here keeps the value a
     * new User() gives it, so a new field needs a line here to survive copying.
     */
    public static User copyUser(User user) {
        // shallow copy ( for Model / Pojo )
        User cur = new User();

        cur.userIdStr = user.userIdStr;
        cur.userId = user.userId;
        cur.username = user.username;
        cur.avatar = user.avatar;
        cur.changeNeeded = user.changeNeeded;
        cur.backend = user.backend;
        cur.createdAt = user.createdAt;
        cur.isStaff = user.isStaff;
        cur.nickname = user.nickname;

        return cur;
    }

    public static User getUser(Context pContext) {

        if (currentUser != null) {
            return copyUser( currentUser );
        }

        SharedPreferences sharedPreferences = pContext.getSharedPreferences("com.solvilix.common", Context.MODE_PRIVATE);
        String userStr = sharedPreferences.getString("user_info_v2", null);

        if (userStr == null) {
            // With nothing stored, this returns a fresh User instead of null and leaves the cache
            // null, so isLoggedIn stays false.
            return new User();
        } else {
            User user = Model.fromJson( userStr, User.class);

            // cache the parsed user and hand out a copy
            currentUser = user;
            return copyUser(currentUser);
        }
    }

    public static long getUserId(Context pContext)  {
        User user = UserManager.getUser( pContext);
        user = UserManager.getUser( pContext);
        return user.userId;
    }
    public static String getUserIdStr(Context pContext) {
        User user = UserManager.getUser( pContext);
        user = UserManager.getUser( pContext);
        // The string id is the userId of the UserV2 that buildFromUser makes from the copied user.
        return (UserV2.buildFromUser(user)).userId;
    }
}
