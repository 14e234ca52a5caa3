package app.checkin;

import android.content.Context;

import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;

import async.AsyncResult;

/**
 * 打卡模块提供者
 */
public interface CheckinProvider {

    /**
     * Returns at once; the status arrives through the returned AsyncResult.
     */
    AsyncResult<CheckinStatus> fetchCheckinStatus(Context context);
}
