/*
 * Contract for fetching check-in status as an rx Observable, given an Android Context.
 */
package app.checkin;

import android.content.Context;

import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;

import rx.Observable;

/**
 * 打卡模块提供者
 */
public interface CheckinProvider {

    Observable<CheckinStatus> fetchCheckinStatus(Context context);
}
