package app.checkin;

import android.content.Context;

import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;

import rx.Observable;

/**
 * The check-in provider this app registers for the time zone setting. The app keeps no daily
 * check-in, so no check-in streak can be broken by a change of time zone: every user counts as
 * checked in today, and the setting offers the switch at once.
 */
public class AppCheckinProvider implements CheckinProvider {

    @Override
    public Observable<CheckinStatus> fetchCheckinStatus(Context context) {
        CheckinStatus status = new CheckinStatus();
        status.status = "HAVE_CHECKIN";
        return Observable.just(status);
    }
}
