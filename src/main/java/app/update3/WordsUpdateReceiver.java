/*
 * Handles the update notification's broadcasts for its owning UpdateNotification. A click with
 * apkFile set unregisters this receiver, records the install, cancels the notification, starts the
 * APK install and marks the listener's updater as clicked. A click without apkFile does nothing. A
 * dismissal sets the owner's deleted flag and unregisters.
 */
package app.update3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.updater.ApkInstaller;
import app.updater.NotificationListener;

import app.util3.AppUtils;

public class WordsUpdateReceiver extends BroadcastReceiver{

	public final UpdateNotification owner;

	public WordsUpdateReceiver(UpdateNotification owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

		if (UpdateNotification.ACTION_CLICK.equals(intent.getAction())) {
			if (owner.apkFile != null) {
				// Unregistering a receiver that is not registered throws, so the flag is checked
				// and then cleared.
				if (owner.registered) {
					owner.context.unregisterReceiver(owner.receiver);
					owner.registered = false;
				}

                AppUtils.recordInstall();
				owner.notificationManager.cancel(UpdateNotification.NOTIFICATION_ID);
				ApkInstaller.install(owner.context, owner.apkFile);

				// A non-null listener is cast to NotificationListener, so any other UpdateListener
				// implementation throws ClassCastException here.
				UpdateNotification.UpdateListener listener = owner.listener;
				if (listener != null) {
					((NotificationListener) listener).updater.notificationClicked = true;
				}
			}
		} else if (UpdateNotification.ACTION_DELETE.equals(intent.getAction())) {
			owner.deleted = true;

			if (owner.registered) {
				owner.context.unregisterReceiver(owner.receiver);
				owner.registered = false;
			}
		}
	}
}
