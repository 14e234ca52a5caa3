/*
 * Passes on to in-process listeners the app the user picked in a system share chooser. The chosen
 * component arrives in EXTRA_CHOSEN_COMPONENT, and only its package name is sent on as a local
 * broadcast under the select-channel action.
 */
package app.share.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ChannelSelectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // intent可以通过getParcelableExtra等方法取出存在于intent的额外数据
        ComponentName component = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        // A broadcast with no chosen component is ignored and nothing is forwarded.
        if (component == null) {
            return;
        }
        Intent localIntent = new Intent("com.solvilix.biz.sharing.action.share.universal.select_channel");
        localIntent.putExtra("KEY_PACKAGE_NAME", component.getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
    }
}
