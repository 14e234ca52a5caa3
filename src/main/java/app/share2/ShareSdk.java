/*
 * Defines the contract for a share backend: an availability check, plus factories that create a
 * ShareSession or a WechatShare bound to an activity.
 */
package app.share2;

import android.app.Activity;
import android.content.Context;

public interface ShareSdk {
	interface SessionFactory {
		ShareSession createSession(Activity activity);
	}
	interface ShareFactory {
		WechatShare createShare(Activity activity, String appId);
	}
	boolean isAvailable(Context context);
	SessionFactory getSessionFactory();
	ShareFactory getShareFactory();
}
