package com.talvobex.speaking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;
import xlog.XLog;

/**
 * The start command: runs the backend stand-in, creates the application that the manifest names,
 * launches the manifest's launcher activity and follows every screen that the app opens, writing
 * each one's view tree (target/start/NN-Name.txt) and picture (NN-Name.png).
 * <p>
 * {@code mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}, with optional
 * {@code -Dscreen=<activity class>} to open another screen first and
 * {@code -Dsteps="tap:<id name>;type:<id name>=<text>;wait:<seconds>;back;open:<activity class>"} to act on the
 * screens (a view without an id by its text or content description; the text {@code {sms:<phone>}} is the code
 * the backend last texted to that number; {@code open} starts a screen from the current one, as a host does),
 * and {@code -Dextra.<name>=<value>} for the string extras of the screen that -Dscreen or open starts. The page
 * in the screen's WebView is played by {@code link:<url>} (it navigates there),
 * {@code js:<object>.<method>(<JSON args>)} (its script calls an object the app registered) and {@code loaded}
 * (it finishes loading); see {@link WebPage}. {@code wechat:pay-cancelled} plays the WeChat app answering a
 * pay request (see {@link WeChatApp}). {@code -Dmic=<wav>} is the microphone (see {@link Microphone}). The
 * display is a phone's, 360 by 760 dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
public class Start {

    private static BackendStub backend;
    private final File out = new File("target/start");
    private int shot;
    private final Deque<ShadowActivity.IntentForResult> opened = new ArrayDeque<>();
    private final Deque<Activity> openers = new ArrayDeque<>();
    /** The last intent the app sent to another app (a share sheet, WeChat). */
    private Intent outside;

    /** Runs before Robolectric creates the application, which reads the API base once. */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void start() throws Exception {
        out.mkdirs();
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            TestBackend.bindServices(app);
            TestBackend.runStartedServices(app);
            System.setProperty("backend.media", com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility.bucketDir(app, "media").getPath());
            if (System.getProperty("mic") != null) {
                Microphone.use(System.getProperty("mic"));
            }
            Intent launch;
            String screen = System.getProperty("screen", "");
            if (screen.isEmpty()) {
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(app.getPackageName());
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
                launch = main.setClassName(app, found.get(0).activityInfo.name);
            } else {
                launch = new Intent().setClassName(app, screen);
            }
            putExtras(launch);
            ActivityController<? extends Activity> first = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch)
                    .create();
            write(first.get());
            Activity current = follow(first.start().postCreate(null).resume().visible().get());
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                View root = current.getWindow().getDecorView();
                if (step.startsWith("tap:")) {
                    TestBackend.tap(find(current, step.substring(4)));
                } else if (step.startsWith("scroll:")) {
                    // the user swipes a list to its last row
                    androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) find(current, step.substring(7));
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                } else if (step.startsWith("pull:")) {
                    TestBackend.pull(find(current, step.substring(5)));
                } else if (step.startsWith("type:")) {
                    String[] kv = step.substring(5).split("=", 2);
                    String text = kv[1];
                    if (text.startsWith("{sms:") && text.endsWith("}")) {
                        text = backend.lastSmsCode(text.substring(5, text.length() - 1));
                    }
                    ((EditText) find(current, kv[0])).setText(text);
                } else if (step.startsWith("wait:")) {
                    ShadowLooper.idleMainLooper(Long.parseLong(step.substring(5)), TimeUnit.SECONDS);
                } else if (step.equals("back")) {
                    current.onBackPressed();
                } else if (step.startsWith("link:")) {
                    WebPage.link(WebPage.find(root), step.substring(5).replace("{api}", backend.baseUrl()));
                } else if (step.startsWith("js:")) {
                    System.out.println(step + " -> " + WebPage.js(WebPage.find(root), step.substring(3)));
                } else if (step.equals("loaded")) {
                    WebPage.loaded(WebPage.find(root));
                } else if (step.equals("failed")) {
                    WebPage.failed(WebPage.find(root));
                } else if (step.startsWith("open:")) {
                    current.startActivity(putExtras(new Intent().setClassName(current, step.substring(5))));
                } else if (step.equals("allow") || step.equals("deny")) {
                    TestBackend.answerPermissions(current, step.equals("allow"));
                } else if (step.equals("wechat:pay-cancelled")) {
                    WeChatApp.payCancelled(current);
                } else if (step.equals("wechat:installed")) {
                    WeChatApp.install(current);
                } else if (step.startsWith("wechat:share-")) {
                    WeChatApp.shareAnswered(current, outside, step.endsWith("-ok") ? 0 : -2);
                } else if (step.startsWith("chooser:")) {
                    // the share sheet tells the app which target the user picked
                    ((android.content.IntentSender) outside.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER"))
                            .sendIntent(current, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                                    android.content.ComponentName.unflattenFromString(step.substring(8))), null, null);
                } else if (step.equals("recreate")) {
                    // the system reclaims the screen while another app is in front, then recreates it
                    ActivityController<?> controller = org.robolectric.util.ReflectionHelpers.getField(
                            Shadows.shadowOf(current), "controller");
                    current = controller.recreate().get();
                }
                current = follow(current);
            }
        } finally {
            TestBackend.stop();
            saveLogs(new File(out, "logs"));
        }
    }

    /** Copies the app's log files (one per process and day, in XLog's folder) to dir. */
    private void saveLogs(File dir) throws Exception {
        XLog.logger.flush(true);
        dir.mkdirs();
        for (File log : ((XLog.FileLogger) XLog.logger).dir.listFiles()) {
            Files.copy(log.toPath(), new File(dir, log.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("logs -> " + dir.getPath());
    }

    /** What the host hands a screen it opens: each -Dextra.<name>=<value> as a string extra. */
    private static Intent putExtras(Intent intent) {
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                intent.putExtra(key.substring(6), System.getProperty(key));
            }
        }
        return intent;
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id != 0 ? activity.findViewById(id) : null;
        if (view == null) {
            view = TestBackend.viewWithText(activity, idName);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View inDialog = id != 0 ? dialog.findViewById(id) : null;
            inDialog = inDialog != null ? inDialog : TestBackend.viewWithText(dialog.getWindow().getDecorView(), idName);
            view = inDialog != null ? inDialog : view;
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getName());
        }
        return view;
    }

    /**
     * Writes the screen as it opens and once the app has run, then follows each activity it starts;
     * a screen that finishes hands its result back to the one that started it, which goes on. A
     * screen started over others is not its task's root; one started with CLEAR_TASK finishes them.
     */
    private Activity follow(Activity activity) throws Exception {
        write(activity);
        while (true) {
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            write(activity);
            ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            if (activity.isFinishing() && request == null && !opened.isEmpty()) {
                ShadowActivity.IntentForResult opener = opened.pop();
                Activity parent = openers.pop();
                if (opener.requestCode >= 0) {
                    Shadows.shadowOf(parent).receiveResult(opener.intent,
                            Shadows.shadowOf(activity).getResultCode(), Shadows.shadowOf(activity).getResultIntent());
                }
                activity = parent;
                continue;
            }
            if (request == null) {
                return activity;
            }
            Intent next = new Intent(request.intent);
            if (next.getComponent() == null) {
                ResolveInfo target = activity.getPackageManager().resolveActivity(next, 0);
                if (target == null) {
                    System.out.println("opens outside the app: " + next);
                    outside = next;
                    return activity;
                }
                next.setClassName(activity, target.activityInfo.name);
            } else if (!next.getComponent().getPackageName().equals(activity.getPackageName())) {
                System.out.println("opens outside the app: " + next + " " + next.getExtras());
                outside = next;
                return activity;
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // the new task replaces the old one, whose screens finish
                activity.finish();
                while (!openers.isEmpty()) {
                    openers.pop().finish();
                }
                opened.clear();
            }
            boolean over = !activity.isFinishing();
            if (over) {
                opened.push(request);
                openers.push(activity);
            }
            activity = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
            // Started over a screen that stays, it is not its task's root (back just closes it).
            Shadows.shadowOf(activity).setIsTaskRoot(!over);
            write(activity);
        }
    }

    private void write(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        try (PrintWriter w = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            String toast = ShadowToast.getTextOfLatestToast();
            w.println(activity.getClass().getName() + (toast == null ? "" : "  toast: " + toast));
            dump(root, "", w);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                w.println("dialog " + dialog.getClass().getName());
                dump(dialog.getWindow().getDecorView(), "", w);
            }
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        System.out.println("screen " + name + " -> " + new File(out, name).getPath() + ".{txt,png}");
    }

    private void dump(View view, String indent, PrintWriter w) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            line.append(" url=").append(((WebView) view).getUrl())
                    .append(" script=").append(WebPage.lastScript((WebView) view));
        }
        w.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", w);
            }
        }
    }
}
