/*
 * Dismisses the dialog whichever button was pressed, then reports the click through the analytics
 * auto-track helper.
 */
package app.settings.timezone;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.misc.activity.TimeZoneSettingActivity;

public class TimeZoneDismissListener implements DialogInterface.OnClickListener {
    public TimeZoneDismissListener(TimeZoneSettingActivity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal comes before tracking; which is used only by the tracker.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
