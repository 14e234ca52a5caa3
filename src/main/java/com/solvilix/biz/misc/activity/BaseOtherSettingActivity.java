/*
 * Abstract settings screen that loads the user's time zone from a remote API and shows it. It also
 * handles taps on rows for the time zone, a debug page, cache clearing, a screenshot feedback
 * toggle, a player decode toggle and a consent toggle. onCreate binds the views, registers with
 * CoreHelper and starts loadTimeZone, and onDestroy unregisters. The zone string kept in timeZone
 * is passed to TimeZoneSettingActivity when its row is tapped. The decode and consent rows are
 * bound only when conditions checked in onCreate hold, so their fields can stay null.
 */
package com.solvilix.biz.misc.activity;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.measurement.internal.u_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.api.timezone.model.UserTimeZone;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import account.UserManager;
import consent.GoogleConsentChecker;
import analytics.model.NamedTag;
import app.util.CoreHelper;
import graffiti.save.FeedbackPrefs;
import app.net.RespSubscriber;
import app.indicator.OnHandleFailureListener;
import app.media.MediaConfig;
import app.util4.PreferenceUtils;
import app.settings.timezone.BaseOtherSettingListener;
import settingmenu.SettingMenuProvider;
import app.timezone.TimezoneApi;
import app.timezone.TimezoneApiHolder;

/**
 * 其他设置页面
 */

public abstract class BaseOtherSettingActivity extends BizActivity implements View.OnClickListener{
    public final static int DEFAULT_INDEX = 0;

    /**
     * Starts empty and is replaced by the server value or a NamedTag event name; onClick forwards
     * it as the time_zone extra.
     */
    public String timeZone = "";
    public View cleanCacheContainer;
    public TextView curTimeZoneText;
    public View timeZoneContainer;
    public SwitchCompat screenshotSwitch;
    public View screenshotSettingItem;
    public View debugContainer;
    public SwitchCompat playerCompatSwitch;
    public View playerCompatContainer;
    public SwitchCompat userActionSwitch;
    public View userActionSettingItem;

    /**
     * onClick walks this list for taps on views that match no known row; a null entry makes
     * requireNonNull throw.
     */
    public List<SettingMenuProvider> listeners = new ArrayList<>();
    public IndicatorWrapper indicatorWrapper;

    public abstract void reloadContent();

    /**
     * Shows loading, runs the request on an IO thread and delivers on the main thread.
     * bindUntilEvent(DESTROY) drops the result once the activity is destroyed, so the callbacks
     * don't touch views that are gone. The failure indicator's retry listener calls this again.
     */
    public final void loadTimeZone() {
        if (indicatorWrapper != null) indicatorWrapper.showLoading();
        ((TimezoneApi) TimezoneApiHolder.getInstance(this).service)
                .getTimezone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RespSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        UserTimeZone timeZone = (UserTimeZone) response;
                        // The debug row is made visible only for staff users and only after a
                        // successful load; a failed load leaves it as the layout defines it.
                        if (UserManager.getUser(BaseOtherSettingActivity.this).isStaff) {
                            debugContainer.setVisibility(View.VISIBLE);
                        }
                        // The zone is stored before it is shown, so a later tap on the zone row
                        // sends this value on.
                        BaseOtherSettingActivity.this.timeZone = timeZone.timezone;
                        curTimeZoneText.setText(BaseOtherSettingActivity.this.timeZone);
                        if (indicatorWrapper != null) indicatorWrapper.showContent();
                    }

                    @Override
                    public void onRespError(RespException e) {
                        // Only the failure state is shown here; retrying is left to the listener
                        // set on indicatorWrapper in onCreate.
                        if (indicatorWrapper != null) indicatorWrapper.showFailure();
                    }
                });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Rows are told apart by comparing the view against stored fields. A row that was never
        // bound is null and cannot match a clicked view.
        if (view == this.timeZoneContainer) {
            String timeZone = this.timeZone;
            Intent starter = new Intent(this, TimeZoneSettingActivity.class);
            starter.putExtra("time_zone", timeZone);
            startActivity(starter);
        } else if (view == this.debugContainer) {
            Intent starter = new Intent(this, DebugActivity.class);
            startActivity(starter);
        } else if (view == this.cleanCacheContainer) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("\u6e05\u9664\u7f13\u5b58\u4f1a\u6e05\u9664\u4eca\u65e5\u6240\u6709\u5df2\u4e0b\u8f7d\u6570\u636e\uff0c\u786e\u5b9a\u6e05\u9664\u5417?");
            // The confirm button hands the work to BaseOtherSettingListener with this activity.
            // The cancel button has a null listener, so it only closes the dialog.
            builder.setPositiveButton("\u786e\u5b9a",
                    new BaseOtherSettingListener(this));
            builder.setNegativeButton("\u53d6\u6d88", null);
            builder.show();
        } else {
            if (view == this.screenshotSettingItem) {
                // The stored flag defaults to true; the switch shows the inverse and the inverse
                // is saved. For example, stored true (or unset) becomes false and the switch
                // unchecks.
                boolean feedBackAction = FeedbackPrefs.getInstance(this).prefs.getBoolean("feedback_action", true);
                this.screenshotSwitch.setChecked(!feedBackAction);
                FeedbackPrefs.getInstance(this).prefs.edit().putBoolean("feedback_action", !feedBackAction).apply();
            }else if(view == this.playerCompatContainer){
                // The switch is toggled first and its new state picks the stored decode type:
                // checked stores 4 and unchecked stores 8, the values onCreate reads back.
                playerCompatSwitch.toggle();
                if(playerCompatSwitch.isChecked()){
                    MediaConfig.getPrefs(this).edit().putInt("prefer_decode_type",4).apply();
                }else {
                    MediaConfig.getPrefs(this).edit().putInt("prefer_decode_type",8).apply();
                }
            }else if(view == this.userActionSettingItem){
                boolean isAllow = GoogleConsentChecker.isGoogleAllowed(this);
                // Stores the inverse of the current consent, then sets the switch from a fresh
                // GoogleConsentChecker reading rather than from the value just written.
                PreferenceUtils.putBoolean(this,"is_google_agreement_allowed",!isAllow);
                userActionSwitch.setChecked(GoogleConsentChecker.isGoogleAllowed(this));
            } else {
                for (SettingMenuProvider listener : listeners) {
                    Objects.requireNonNull(listener);
                }
            }
        }
        // Runs after every branch, so each tap is reported once to the analytics helper, whichever
        // row it hit.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_other_setting);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        // Tapping retry on the failure state simply repeats the whole time zone request.
        indicatorWrapper.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadTimeZone();
            }
        });
        debugContainer = findViewById(R.id.debug_container);
        debugContainer.setOnClickListener(this);
        cleanCacheContainer = findViewById(R.id.clean_cache_container);
        cleanCacheContainer.setOnClickListener(this);
        curTimeZoneText = (TextView) findViewById(R.id.cur_time_zone);
        timeZoneContainer = findViewById(R.id.time_zone_container);
        timeZoneContainer.setOnClickListener(this);
        LinearLayout customMenuContainer = (LinearLayout) findViewById(R.id.custom_menu_container);
        // Paired with CoreHelper.unregister in onDestroy.
        CoreHelper.register(this);
        // The request starts before the toggles below are bound. Its callbacks use only
        // indicatorWrapper, debugContainer and curTimeZoneText, which are already set.
        loadTimeZone();

        screenshotSwitch = (SwitchCompat) findViewById(R.id.screenshot_setting_switch);
        // Defaults to true when nothing is stored, matching the default onClick reads before
        // inverting.
        boolean feedbackAction = FeedbackPrefs.getInstance(this).prefs.getBoolean("feedback_action", true);
        screenshotSwitch.setChecked(feedbackAction);
        screenshotSettingItem = findViewById(R.id.item_screenshot_setting);
        screenshotSettingItem.setOnClickListener(this);
        // The decode row is shown and wired only when hardware decoding is supported; otherwise
        // playerCompatContainer stays null and its onClick branch is never taken.
        if(MediaConfig.isHardwareDecodeSupported(this)){
            playerCompatContainer = findViewById(R.id.player_compat_setting_container);
            playerCompatContainer.setVisibility(View.VISIBLE);
            playerCompatSwitch = (SwitchCompat) findViewById(R.id.player_compat_switch);
            // Checked exactly when the stored decode type is 4, matching the value onClick writes
            // for the checked state.
            playerCompatSwitch.setChecked(MediaConfig.getPreferDecodeType(this) == 4);
            playerCompatContainer.setOnClickListener(this);
        }
        String channel = u_2.p(this);
        // The consent row needs a non-null channel containing google: a channel of my_google_build
        // passes, one of store does not.
        boolean isGoogleUserGuideChannel = channel != null && channel.indexOf("google") >= 0;
        if(isGoogleUserGuideChannel){
            userActionSettingItem = findViewById(R.id.item_user_action_setting);
            userActionSettingItem.setVisibility(View.VISIBLE);
            userActionSwitch = (SwitchCompat) findViewById(R.id.user_action_setting_switch);
            userActionSwitch.setChecked(GoogleConsentChecker.isGoogleAllowed(this));
            userActionSettingItem.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the CoreHelper registration made in onCreate.
        CoreHelper.unregister(this);
    }

    public void onEventMainThread(NamedTag event) {
        // Keeps the field and the label in step, so the next tap on the zone row sends the new
        // name.
        timeZone = event.name;
        curTimeZoneText.setText(this.timeZone);
    }
}
