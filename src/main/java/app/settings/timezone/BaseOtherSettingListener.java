/*
 * Dialog listener that reloads the settings activity's content whichever button was pressed, then
 * reports the click to the analytics auto-track helper.
 */
package app.settings.timezone;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.misc.activity.BaseOtherSettingActivity;

public class BaseOtherSettingListener implements DialogInterface.OnClickListener {
    public final BaseOtherSettingActivity activity;

    public BaseOtherSettingListener(BaseOtherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // The button index which is ignored here and only passed to the tracker after the reload.
        this.activity.reloadContent();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

}
