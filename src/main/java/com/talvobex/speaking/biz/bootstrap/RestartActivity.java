/*
 * Work is split across threads: killing the other processes runs on a computation thread and
 * always completes, then the relaunch, finishAffinity and the delayed self-kill run on the main
 * thread. The indicator holder built in onCreate shows a loading state meanwhile and is read again
 * in onDestroy to hide its views and stop the animator. Push tracking is told of any new intent
 * delivered to the activity.
 */
package com.talvobex.speaking.biz.bootstrap;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.ui.cview.indicator.IndicatorLayout;

import app.share3.AppHelper;
import app.indicator.IndicatorWrapper2;
import logging.Logger;
import app.runtime.AppRuntimeCommands;
import rx.Observable;
import rx.Subscriber;

import java.util.List;

/**
 * Restarts the app: kills the app's other processes, launches the entrance activity again,
 * then kills the current process.
 */
public class RestartActivity extends Activity {

    public IndicatorWrapper2 indicatorHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Wraps the window content so a loading indicator can cover it; the layout may be null,
        // which is checked here and in onDestroy.
        indicatorHolder = IndicatorWrapper2.wrap(getWindow().findViewById(android.R.id.content));
        IndicatorLayout indicatorLayout = indicatorHolder.layout;
        if (indicatorLayout != null) {
            indicatorLayout.showLoading();
        }

        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {

                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
                    int currentProcessId = android.os.Process.myPid();
                    String basePackageName = getPackageName();
                    // A null process list ends the loop at once without killing anything.
                    for (int i = 0; infos != null && i < infos.size(); i++) {
                        ActivityManager.RunningAppProcessInfo info = infos.get(i);
                        // Matching by name prefix includes secondary processes, e.g. with package
                        // "com.app", "com.app:push" is killed; this process is skipped by pid and
                        // unnamed entries are skipped.
                        if (info.pid != currentProcessId
                                && !TextUtils.isEmpty(info.processName)
                                && info.processName.startsWith(basePackageName)) {
                            android.os.Process.killProcess(info.pid);
                        }
                    }

                } catch (Throwable t) {
                    // ignore
                }
                // Errors are swallowed above and completion is signalled in every case, so the
                // relaunch still runs when the process list cannot be read.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        View contentView = findViewById(android.R.id.content);

                        Context context = RestartActivity.this;
                        // If the activity has already finished no launch is started, but
                        // finishAffinity and the delayed kill below still run.
                        if (AppRuntimeCommands.isActivityFinished(context)) {
                            AppRuntimeCommands.logRuntime("activity is destroyed, ignore go to entrance");
                        } else {
                            // Prefers the package's own launcher intent; if none is declared, an
                            // explicit launcher intent for the splash activity class is built.
                            // Both are pinned to this package.
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            if (launchIntent != null) {
                                launchIntent.setPackage(context.getPackageName());
                            } else {
                                launchIntent = new Intent(Intent.ACTION_MAIN);
                                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                launchIntent.setComponent(new ComponentName(context, AppHelper.splashActivityClass));
                                launchIntent.setPackage(context.getPackageName());
                            }

                            // CLEAR_TASK together with NEW_TASK drops every activity in the target
                            // task so the entry screen starts at its root.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(launchIntent);
                        }

                        finishAffinity();
                        // Without a content view no delayed kill is scheduled and this process
                        // keeps running.
                        if (contentView == null) {
                            Logger.logger.w("BayApp", "view is null");
                            return;
                        }

                        // The kill runs 5000 ms later on the main thread, after the launch above
                        // has been requested.
                        contentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger.logger.i("BayApp", "kill restart process");
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }, 5000L);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // All three indicator views are hidden and the loading animation cancelled before the
        // superclass cleanup.
        IndicatorWrapper2 holder = indicatorHolder;
        if (holder != null) {
            IndicatorLayout indicatorLayout = holder.layout;
            if (indicatorLayout != null) {
                indicatorLayout.loadingLayout.setVisibility(View.GONE);
                indicatorLayout.failureView.setVisibility(View.GONE);
                indicatorLayout.indicatorView.setVisibility(View.GONE);
                indicatorLayout.loadingAnimator.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
