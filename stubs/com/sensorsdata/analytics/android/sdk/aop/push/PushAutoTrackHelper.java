// Stand-in for com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper (Sensors
// Analytics Android SDK, not served on Maven Central): the calls its build plugin adds around
// broadcasts, pending intents and notifications; each is recorded in calls.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PushAutoTrackHelper {

    /** One entry per call: the call's name and the intent's action, if any. */
    public static final List<String> calls = new ArrayList<>();

    private static void record(String name, Intent intent) {
        synchronized (calls) {
            calls.add(name + (intent != null && intent.getAction() != null ? ":" + intent.getAction() : ""));
        }
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        record("onBroadcastReceiver", intent);
    }

    public static void hookIntentGetBroadcast(Context context, int requestCode, Intent intent, int flags) {
        record("hookIntentGetBroadcast", intent);
    }

    public static void hookPendingIntentGetBroadcast(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
        record("hookPendingIntentGetBroadcast", intent);
    }

    public static void onNewIntent(Object activity, Intent intent) {
        record("onNewIntent", intent);
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
        record("onNotify", null);
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
        record("onServiceStartCommand", intent);
    }
}
