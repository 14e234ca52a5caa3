/*
 * On a dialog click, sends the chosen time zone to the server and hands the reply to
 * TimeZoneSaveCallback. The request is subscribed on the IO scheduler, its results are delivered
 * on the main thread, and it is bound to the activity until DESTROY, so no callback reaches a
 * destroyed activity.
 */
package app.settings.timezone;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.timezone.model.UserTimeZoneEditBody;
import com.solvilix.biz.misc.activity.TimeZoneSettingActivity;
import com.trello.rxlifecycle.android.ActivityEvent;

import app.timezone.TimezoneApi;
import app.timezone.TimezoneApiHolder;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TimeZoneSaveListener implements DialogInterface.OnClickListener {
    public final String timezone;
    public final TimeZoneSettingActivity activity;

    public TimeZoneSaveListener(TimeZoneSettingActivity activity, String timezone) {
        this.activity = activity;
        this.timezone = timezone;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TimeZoneSettingActivity activity = this.activity;
        String timezone = this.timezone;
        int i = TimeZoneSettingActivity.DEFAULT_INDEX;
        // TimeZoneSaveCallback's success path dismisses this loading indicator.
        activity.showLoading(null);
        TimezoneApiHolder holder = TimezoneApiHolder.getInstance(activity);
        // The body carries only the time zone string chosen when this listener was built.
        UserTimeZoneEditBody body = new UserTimeZoneEditBody();
        body.timezone = timezone;
        ((TimezoneApi) holder.service).updateTimezone(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new TimeZoneSaveCallback(activity));
        // Runs right after subscribing, before the asynchronous request finishes.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
