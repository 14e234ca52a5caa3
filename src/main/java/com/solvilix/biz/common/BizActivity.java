/*
 * Base activity that gives its subclasses night mode, back-to-home navigation, eye-protection
 * brightness and screenshot permission feedback. onCreate may install a day/night inflater factory
 * before the superclass runs. The home menu item and the back key both go through onBackPressed,
 * which relaunches the home screen when this activity is last in its task. onResume dims the
 * window while key_eyes_mode is on, caching the level in the static DefaultValues.notSet shared by
 * all activities.
 */
package com.solvilix.biz.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import app.config.DefaultValues;
import app.share3.AppHelper;
import inflater.DayNightInflaterFactory;
import app.util4.PreferenceUtils;
import graffiti.save.ToastRunnable;

import com.google.android.gms.measurement.internal.t_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseActivity;

public class BizActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the factory is set before any layout is inflated; a
        // LayoutInflater accepts a factory only once.
        if(t_2.j()){
            initDayNightMode();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the app-wide default night mode; onCreate calls it only when t_2.j() is true, so the
     * MODE_NIGHT_NO branch serves other callers.
     */
    public void initDayNightMode(){
        getLayoutInflater().setFactory2(new DayNightInflaterFactory());

        if(t_2.j())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like the back key; the menu click is tracked on both paths.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean b = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return b;
    }

    @Override
    public void onBackPressed() {
        // Finishing the task's last activity would leave no screen, so the home intent starts in a
        // fresh, cleared task; a failure is only logged and finish still runs.
        if (isTaskRoot()) {
            try {
                Intent intent = AppHelper.buildBackHomeIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private static final int REQUEST_CODE_TAKE_SCREENSHOOT = 20877;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        boolean processed = false;
        switch (requestCode) {
            case REQUEST_CODE_TAKE_SCREENSHOOT:
                processed = true;
                boolean denied = false;
                // An empty result array means the request was interrupted, so it counts as denied,
                // as does any single non-granted result.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            denied = true;
                            break;
                        }
                    }
                } else {
                    denied = true;
                }
                if (denied) {
                    runOnUiThread(new ToastRunnable(this.getApplicationContext(), "没有存储权限，无法进行截图反馈"));
                }
                break;
        }
        if (!processed) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override public void onResume() {
        super.onResume();
        //护眼
        if(PreferenceUtils.getBoolean(this, "key_eyes_mode", false)){
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // A negative value means not yet computed. System brightness on a 0–255 scale is cut
            // to a quarter, then halved below: 200 gives 0.196, so the window uses about 0.098.
            if(DefaultValues.notSet < 0){
                try{
                    int curBright = android.provider.Settings.System.getInt(
                            getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS);
                    DefaultValues.notSet =  (float)curBright / 255 / 4;
                }catch ( android.provider.Settings.SettingNotFoundException e){
                    DefaultValues.notSet = -1f;
                    e.printStackTrace();
                }
            }
            attributes.screenBrightness = DefaultValues.notSet/2;
            window.setAttributes(attributes);
        }else{
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Resetting the cache makes the next eye-mode resume re-read system brightness; -1
            // returns the window to the user's preferred brightness.
            DefaultValues.notSet = -1f;
            attributes.screenBrightness = -1;
            window.setAttributes(attributes);
        }
    }

    @Override public void onStop() {
        super.onStop();
    }
}
