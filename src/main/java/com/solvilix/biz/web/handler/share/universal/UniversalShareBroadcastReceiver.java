/*
 * Takes the app a user picked in the system share chooser and passes its package name on as an
 * in-process local broadcast, so listeners inside the app learn the chosen channel.
 */
package com.solvilix.biz.web.handler.share.universal;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 用户选择分享渠道 的 广播接收器
 */
public class UniversalShareBroadcastReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // Hands the broadcast to the analytics tracking helper before any handling.
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
    ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
    // Nothing is forwarded when the chooser result carries no chosen component.
    if (componentName == null) {
      return;
    }
    Intent newIntent = new Intent("com.solvilix.biz.sharing.action.share.universal.select_channel");
    newIntent.putExtra("KEY_PACKAGE_NAME", componentName.getPackageName());
    LocalBroadcastManager.getInstance(context).sendBroadcast(newIntent);
  }
}
