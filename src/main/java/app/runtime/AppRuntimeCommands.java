/*
 * Runs app-wide runtime commands across the app's processes through ordered broadcasts on one
 * package-scoped action. broadcastLogout sends cmd 3. In each receiving process, CommandReceiver
 * runs the matching task on the io scheduler and holds the broadcast open with goAsync until a
 * result subscriber sets code 0 or 1 and finishes it. RestartReceiver is passed as the final
 * receiver, so it runs after the others in the sending process: it turns a finished logout into a
 * restart broadcast (cmd 1), and a finished restart into launching the restart screen. Helpers
 * also go home, announce login success and kill sibling processes.
 */
package app.runtime;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;

import cleanup.CleanupHook;
import cleanup.CleanupHooks;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.events.EventDispatcher;
import app.events.RuntimeHook;

import java.util.List;

import logging.Logger;
import process.ProcessUtils;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.share3.AppHelper;

public class AppRuntimeCommands {
    /**
     * Only an Activity that is finishing or already destroyed counts as finished; any other
     * Context, such as the application context, returns false, so callers go ahead with it.
     */
    public static boolean isActivityFinished(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing()
                    || ((Activity) context).isDestroyed();
        }
        return false;
    }

    /**
     * 清除该进程以外的其他进程
     */
    public static void killOtherProcesses(final Context context, final boolean alsoKillerSelf) {
        // The scan runs on the io scheduler and completion is observed on the main thread, so
        // sibling processes are handled before this process may kill itself; a failure while
        // listing or killing is swallowed and completion is still signalled, so alsoKillerSelf is
        // honoured even then.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object objectSubscriber) {
                @SuppressWarnings("unchecked")
                Subscriber<Object> subscriber = (Subscriber<Object>) objectSubscriber;
                try {
                    ActivityManager activityManager = (ActivityManager)
                            context.getSystemService(Context.ACTIVITY_SERVICE);

                    List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

                    int selfPid = android.os.Process.myPid();
                    String pkgName = context.getPackageName();
                    // Matching is by prefix on the package name: with package "com.example",
                    // processes "com.example:web" and "com.example:push" are killed, this process
                    // is skipped by pid, and "com.other" is left alone; a null process list ends
                    // the loop at once.
                    for (int i = 0; (procInfos != null) && i < procInfos.size(); i++) {
                        ActivityManager.RunningAppProcessInfo proInfo = procInfos.get(i);
                        if (proInfo.pid != selfPid) {
                            if (!TextUtils.isEmpty(proInfo.processName)) {
                                if (proInfo.processName.startsWith(pkgName)) {
                                    android.os.Process.killProcess(proInfo.pid);
                                }
                            }
                        }
                    }

                } catch (Throwable ignored) { }
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Object>() {
            @Override public void onCompleted() {
                if (alsoKillerSelf) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
            @Override public void onError(Throwable throwable) { }
            @Override public void onNext(Object o) { }
        });
    }

    /**
     * Every process builds the same action from the package name, e.g. "com.example" gives
     * "com.example.runtime.cmd", which is what ties senders and receivers together.
     */
    public static String getCommandAction(Context context) {
        return context.getPackageName() + ".runtime.cmd";
    }

    public static void goHome(Context context) {
        // A finishing or destroyed Activity is ignored so a closing screen does not relaunch home;
        // a non-Activity context always passes.
        if (isActivityFinished(context)) {
            logRuntime("activity is destroyed, ignore go to home");
            return;
        }
        Intent intent = AppHelper.buildBackHomeIntent(context);
        // NEW_TASK lets a non-Activity context start it, and CLEAR_TASK drops the existing task
        // stack so the home screen is left alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void sendLoginSuccess(Context context) {
        if (isActivityFinished(context)) {
            logRuntime("activity is destroyed, ignore go to home");
            return;
        }
        // Implicit intent with the fixed login-success action, a data URI built from the package
        // name and source "login", limited to this package; the same flags make the target the
        // root of a fresh task.
        Intent intent = new Intent("com.solvilix.loginSuccess.init");
        intent.putExtra("source", "login");
        intent.setData(Uri.parse("solvilix://" + context.getPackageName()));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        List<RuntimeHook> hooks = EventDispatcher.listeners;
        context.startActivity(intent);
    }

    public static void dispatchCommand(
            final Context context, final BroadcastReceiver receiver, final String argument) {
        // goAsync must be taken inside onReceive; it keeps the ordered broadcast open while the
        // cleanup hooks run off the main thread, and the broadcast moves on only when finish is
        // called below.
        final BroadcastReceiver.PendingResult result = receiver.goAsync();
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object objectSubscriber) {
                @SuppressWarnings("unchecked")
                Subscriber<Object> subscriber = (Subscriber<Object>) objectSubscriber;
                subscriber.onStart();
                try {
                    Context appContext = context.getApplicationContext();
                    // Hooks run in list order with the application context and the originating
                    // process name; the first hook that throws stops the rest and turns the result
                    // into an error.
                    for (CleanupHook hook : CleanupHooks.hooks) {
                        hook.onCleanup(appContext, argument);
                    }
                    subscriber.onCompleted();
                } catch (Throwable err) {
                    subscriber.onError(err);
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // Result code 0 marks success and 1 failure for later receivers of the ordered
                // broadcast; finish follows in both paths, otherwise the broadcast stays pending.
                result.setResult(0, null, null);
                result.finish();
            }

            @Override
            public void onError(Throwable throwable) {
                result.setResult(1, null, null);
                result.finish();
            }

            @Override
            public void onNext(Object o) { }
        });
    }

    public static void logRuntime(String log) {
        Logger.logger.w("AppRuntime", log);
    }

    /**
     * Maps command codes to log labels: 1 restart, 2 login, 3 logout, 4 update cookies, 5 clean
     * ws; any other value, 6 and 7 included, gives "unknown cmd".
     */
    public static String describeCommand(int cmd) {
        if (cmd == 1) {
            return "restart";
        }

        if (cmd == 3) {
            return "logout";
        }

        if (cmd == 2) {
            return "login";
        }

        if (cmd == 4) {
            return "update cookies";
        }

        if (cmd == 5) {
            return "clean ws";
        }
        return "unknown cmd";
    }

    public static void broadcastLogout(Context context) {
        Context appContext = context.getApplicationContext();
        // Sends cmd 3 with this process's name as origin, scoped to the package; the new
        // RestartReceiver is the final receiver, so it runs after the registered receivers have
        // handled the logout and then starts the restart.
        Intent intent = new Intent(getCommandAction(appContext));
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("cmd", 3);
        intent.putExtra("proc_name", ProcessUtils.getProcessName());
        appContext.sendOrderedBroadcast(intent,
                null, new RestartReceiver(), null, 0, null, null);
    }

    /**
     * Final receiver of the command chain, run in the sending process. A finished cmd 3 starts a
     * second ordered broadcast with cmd 1, and a finished cmd 1 launches the restart screen. Cmd 6
     * and 7 kill sibling processes, and only 6 also kills this one.
     */
    public static class RestartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            final String processName = ProcessUtils.getProcessName();
            int cmd = intent.getIntExtra("cmd", 0);
            String originProcess = intent.getStringExtra("proc_name");
            String restartDesc = "***** handled cmd: " + cmd + ", " + describeCommand(cmd)
                    + ", process: " + processName + ", from process: " + originProcess;
            Logger.logger.i("AppRuntime", restartDesc);

            // 固定的重启 action
            if (cmd == 1) {
                // Opens the activity registered for "<package>.restart", e.g.
                // "com.example.restart", in a fresh, cleared task.
                final String openAction = context.getPackageName() + ".restart";
                Intent launch = new Intent(openAction);
                launch.addCategory(Intent.CATEGORY_DEFAULT);
                launch.setPackage(context.getPackageName());
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(launch);

            } else if (cmd == 3) {
                Context appContext = context.getApplicationContext();
                String curProcess = ProcessUtils.getProcessName();
                // In the "<package>:restart" process the restart broadcast is not sent and only a
                // warning is logged.
                if (TextUtils.equals(curProcess, appContext.getPackageName() + ":restart")) {
                    logRuntime("check process name failed");

                } else {
                    final Intent intent1 = new Intent(getCommandAction(appContext));
                    intent1.setPackage(appContext.getPackageName());
                    intent1.putExtra("cmd", 1);
                    intent1.putExtra("proc_name", curProcess);
                    appContext.sendOrderedBroadcast(intent1, null,
                            new RestartReceiver(), null, 0, null, null);
                }
            } else if (cmd == 6) {
                AppRuntimeCommands.killOtherProcesses(context, true);
            } else if (cmd == 7) {
                AppRuntimeCommands.killOtherProcesses(context, false);
            }
        }
    }

    /**
     * Handles each command in a receiving process: commands 1 to 6, and 7 from another process,
     * work asynchronously under goAsync and report 0 or 1 through the ordered broadcast's result
     * code.
     */
    public static class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            final String processName = ProcessUtils.getProcessName();
            int cmd = intent.getIntExtra("cmd", 0);
            String originProcess = intent.getStringExtra("proc_name");
            String restartDesc = ">>>>> handle cmd: " + cmd + ", " + describeCommand(cmd)
                    + ", process: " + processName + ", from process: " + originProcess;
            Logger.logger.i("AppRuntime", restartDesc);
            if (cmd == 1) {
                dispatchCommand(context, this, originProcess);

            } else if (cmd == 3) {
                // Each task gets the Context and the origin process name and runs on the io
                // scheduler; its result subscriber owns the PendingResult from goAsync and
                // finishes it when done.
                Observable.create(new LogoutTask(context, originProcess))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new LogoutResultSubscriber(goAsync()));

            } else if (cmd == 2) {
                Observable.create(new LoginTask(context, originProcess))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new LoginResultSubscriber(goAsync()));

            } else if (cmd == 4) {
                Observable.create(new UpdateCookiesTask(context, originProcess))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new UpdateCookiesResultSubscriber(goAsync()));

            } else if (cmd == 5) {
                Observable.create(new CleanWsTask(context, originProcess))
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CleanWsResultSubscriber(goAsync()));

            } else if (cmd == 6) {
                dispatchCommand(context, this, originProcess);

            } else if (cmd == 7) {
                // The process that sent cmd 7 answers 0 at once and skips cleanup, so only the
                // other processes run the cleanup hooks; cmd 6 runs them in every process.
                if (TextUtils.equals(originProcess, ProcessUtils.getProcessName())) {
                    setResult(0, null, null);
                } else {
                    dispatchCommand(context, this, originProcess);
                }
            } else { // unknown cmd, abort it.
                String warning = "unknown cmd: " + cmd;
                Logger.logger.w("AppRuntime", warning);
                // Aborting stops the ordered broadcast from reaching further receivers in the
                // chain.
                abortBroadcast();
            }

        }
    }
}
