/*
 * Receives the server reply to a time-zone update made from TimeZoneSettingActivity. On success it
 * stores the returned zone in the activity, shows it in the label, posts a NamedTag carrying it
 * and hides the loading indicator.
 */
package app.settings.timezone;

import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.misc.activity.TimeZoneSettingActivity;

import analytics.model.NamedTag;
import app.util.CoreHelper;
import app.net.RespSubscriber;

public class TimeZoneSaveCallback extends RespSubscriber {
    public final TimeZoneSettingActivity activity;

    public TimeZoneSaveCallback(TimeZoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespError(RespException ex) {
        // The activity gets the first chance at the exception; the toast with its message appears
        // only when handleRespException returns false.
        if (!activity.handleRespException(ex)) {
            activity.showToast(ex.getMessage());
        }
    }

    @Override
    public void onSuccess(Object data) {
        UserTimeZone userTimeZone = (UserTimeZone) data;
        TimeZoneSettingActivity activity = this.activity;
        activity.timeZone = userTimeZone.timezone;
        activity.timeZoneLabel.setText(activity.timeZone);
        CoreHelper.post(new NamedTag(userTimeZone.timezone));
        this.activity.dismissLoading();
    }
}
