/*
 * Builds and posts an update notification that uses a custom layout showing the configured app
 * name and icon. Tapping the layout sends ACTION_CLICK and dismissing the notification sends
 * ACTION_DELETE. A WordsUpdateReceiver registered in the constructor handles both broadcasts. The
 * receiver reads apkFile, listener and the registered flag from this object, so apkFile must be
 * set before a click installs anything. show posts the prebuilt notification under a fixed id,
 * which the receiver cancels on click.
 */
package app.update3;

import com.solvilix.lib.appupdater.R;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.updater.AppUpdateConfig;

import java.io.File;

import androidx.core.app.NotificationCompat;

/**
 * 通知栏，点击后安装更新包
 */
public class UpdateNotification {
	/**
	 * These strings must match the actions added to intentFilter, and the receiver compares
	 * incoming actions against these same constants.
	 */
	static final String ACTION_CLICK = "com.solvilix.words.update.view.notification.WordsUpdateNotification.action.click";
	static final String ACTION_DELETE = "com.solvilix.words.update.view.notification.WordsUpdateNotification.action.delete";

	/**
	 * A fixed id means repeated show calls replace one notification, and the receiver's cancel
	 * removes that same one.
	 */
	static final int NOTIFICATION_ID = -6888;
	private static final String NOTIFICATION_CHANNEL_ID = "channel_words_update";
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final NotificationManager notificationManager;
	public final Context context;
	public Notification notification;
	public BroadcastReceiver receiver;
	/**
	 * The receiver sets deleted when the notification is dismissed. registered tracks whether the
	 * receiver is currently registered, so it is unregistered only once.
	 */
	public boolean deleted;
	public boolean registered;
	public UpdateListener listener;
	public RemoteViews remoteViews;
	public IntentFilter intentFilter;
	public File apkFile;

	/**
	 * 通知栏更新监听器
	 */
	public interface UpdateListener {
	}

	public UpdateNotification(Context context) {
		// The application context is used so the receiver registration and pending intents are not
		// tied to the caller's lifetime.
		this.context = context.getApplicationContext();
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Notification channels exist only from Android 8.0. Creating a channel again with the
		// same id does not duplicate it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel =
					new NotificationChannel(NOTIFICATION_CHANNEL_ID, "更新", NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}

		remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.lib_app_updater_notification_app_update);
		remoteViews.setTextViewText(R.id.tv_app_name, AppUpdateConfig.current.appName);
		remoteViews.setImageViewResource(R.id.iv_app_icon, AppUpdateConfig.current.iconResId);

		Intent intentClick= new Intent(ACTION_CLICK);
		// The tracking helper calls receive the same context, request code, intent and flags as
		// the real getBroadcast call between them.
		PushAutoTrackHelper.hookIntentGetBroadcast(this.context, 0, intentClick, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Both pending intents use request code 0 without colliding because their actions differ.
		// FLAG_CANCEL_CURRENT replaces an earlier pending intent for the same action.
		final PendingIntent pendingIntentClick = PendingIntent.getBroadcast(this.context, 0, intentClick, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentClick, this.context, 0, intentClick, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent intentDelete = new Intent(ACTION_DELETE);
        PushAutoTrackHelper.hookIntentGetBroadcast(this.context, 0, intentDelete, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final PendingIntent pendingIntentDelete = PendingIntent.getBroadcast(this.context, 0, intentDelete, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentDelete, this.context, 0, intentDelete, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// No content intent is set on the builder, so only a tap on the layout's root view sends
		// ACTION_CLICK.
		remoteViews.setOnClickPendingIntent(R.id.root, pendingIntentClick);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, NOTIFICATION_CHANNEL_ID);
		int iconResId = AppUpdateConfig.current.iconResId;
		builder.setSmallIcon(iconResId);
		builder.setContent(remoteViews);
		builder.setDeleteIntent(pendingIntentDelete);
		// 0 is the default priority, matching the channel's default importance.
		builder.setPriority(0);
		notification = builder.build();

		this.receiver = new WordsUpdateReceiver(this);

		this.intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_CLICK);
		intentFilter.addAction(ACTION_DELETE);

		// In a freshly built object registered is still false, so this registers once and records
		// it for the receiver's later unregister.
		if (!registered) {
			this.context.registerReceiver(receiver, intentFilter);
			registered = true;
		}
	}

	public void show() {
		notificationManager.notify(NOTIFICATION_ID, notification);
        // The tracking helper is told about the posted notification using the same id and object.
        PushAutoTrackHelper.onNotify(notificationManager,NOTIFICATION_ID,notification);
	}
}
