/*
 * Screen that shows the time zone from the time_zone extra and, when its row is tapped, fetches
 * the check-in status before offering a change. If check-in dialogs are disabled or the status
 * passes a helper check against HAVE_CHECKIN, it compares the device's default zone with the shown
 * one. It then offers a confirm dialog to switch, or a notice that nothing needs to change.
 * Otherwise it opens TimeZoneBottomDialogFragment. A loading indicator covers the request and is
 * dismissed on both success and error.
 */
package com.solvilix.biz.misc.activity;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.TimeZone;

import bottomdialog.TimeZoneBottomDialogFragment;
import app.checkin.CheckinProvider;
import app.net.RespSubscriber;
import services.ServiceLocator;
import app.settings.timezone.TimeZoneCancelListener;
import app.settings.timezone.TimeZoneDismissListener;
import app.settings.timezone.TimeZoneSaveListener;

/**
 * 修改时区设置页面
 */

public class TimeZoneSettingActivity extends BizActivity implements View.OnClickListener {
  public final static int DEFAULT_INDEX = 0;

  /**
   * Set only from the intent in onCreate, so it is null when the extra is absent; TextUtils.equals
   * below handles that.
   */
  public String timeZone;
  public TextView timeZoneLabel;
  public View timeZoneSettingItem;

  /**
   * When true, the check-in status is ignored and the device-zone dialogs are always used.
   */
  public boolean isCheckinDialogDisabled = false;

  @SensorsDataInstrumented
  @Override
  public void onClick(View view) {
    if (view == this.timeZoneSettingItem) {
      showLoading(null);
      CheckinProvider provider = ServiceLocator.getInstance().getService(CheckinProvider.class);
      // The fetch runs on an IO thread and the result comes back on the main thread. It is dropped
      // after DESTROY, so no dialog is built for a destroyed activity.
      provider.fetchCheckinStatus(this)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new RespSubscriber() {
            @Override
            public void onRespError(RespException e) {
              dismissLoading();
              // handleRespException gets the error first; the message is shown as a toast only
              // when that returns false.
              if (!handleRespException(e)) {
                showToast(e.getMessage());
              }
            }

            @Override
            public void onSuccess(Object response) {
              CheckinStatus checkinStatus = (CheckinStatus) response;
              // Loading is dismissed before any dialog is built, so the dialog does not appear
              // over the indicator.
              dismissLoading();
              if (isCheckinDialogDisabled
                  || com.facebook.appevents.integrity.b_2.f(checkinStatus.status, "HAVE_CHECKIN")) {
                // Compares the device's default zone ID, such as Asia/Shanghai, with the zone
                // passed in. TextUtils.equals treats two nulls as equal and treats null against a
                // value as different.
                String currentId = TimeZone.getDefault().getID();
                if (!TextUtils.equals(currentId, timeZone)) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(TimeZoneSettingActivity.this);
                  // The message is formatted with the device zone, and the confirm button passes
                  // that same zone to TimeZoneSaveListener.
                  builder.setMessage(String.format("\u4f60\u5f53\u524d\u6240\u5904\u65f6\u533a\u4e3a\uff1a%s\uff0c\u662f\u5426\u9700\u8981\u5207\u6362",
                      currentId));
                  builder.setPositiveButton("\u786e\u8ba4",
                      new TimeZoneSaveListener(TimeZoneSettingActivity.this, currentId));
                  builder.setNegativeButton("\u53d6\u6d88",
                      new TimeZoneCancelListener(TimeZoneSettingActivity.this));
                  // Not cancelable, so back or an outside tap cannot close it; the user must
                  // choose a button.
                  builder.setCancelable(false);
                  builder.show();
                } else {
                  AlertDialog.Builder builder = new AlertDialog.Builder(TimeZoneSettingActivity.this);
                  // In this branch the two zones are equal, so formatting with timeZone shows the
                  // same ID as the device zone.
                  builder.setMessage(String.format("\u4f60\u5f53\u524d\u6240\u5904\u65f6\u533a\u4e3a\uff1a%s\uff0c\u4e0d\u9700\u8981\u4fee\u6539\u54e6",
                      timeZone));
                  builder.setPositiveButton("\u786e\u8ba4",
                      new TimeZoneDismissListener(TimeZoneSettingActivity.this));
                  builder.setCancelable(false);
                  builder.show();
                }
              } else {
                TimeZoneBottomDialogFragment dialogFragment = new TimeZoneBottomDialogFragment();
                // Inside the anonymous subscriber, this is the RespSubscriber rather than the
                // activity, which is what TimeZoneDialogCallback takes.
                dialogFragment.callback = new TimeZoneDialogCallback(this);
                dialogFragment.timeZone = timeZone;
                // prepare runs after the callback and zone are set and before show.
                dialogFragment.prepare();
                dialogFragment.show(getSupportFragmentManager(), "bottomDialogFragment");
              }
            }
          });
    }
    // Runs on every tap, whether or not the request was started.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_time_zone);
    Intent intent = getIntent();
    // Supplied by the settings screen's time zone row; the label shows it as received.
    String time_zone = intent.getStringExtra("time_zone");
    this.timeZone = time_zone;
    this.timeZoneLabel = (TextView) findViewById(R.id.time_zone_label);
    this.timeZoneLabel.setText(time_zone);
    this.timeZoneSettingItem = findViewById(R.id.other_setting_time_zone);
    this.timeZoneSettingItem.setOnClickListener(this);
  }
}
