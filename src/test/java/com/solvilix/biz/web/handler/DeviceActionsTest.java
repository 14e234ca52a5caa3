/*
 * Checks each device action a page can ask for. Each action is asked the way a page would, by
 * following a native-scheme link or running a script in the page's WebView through the WebPage
 * helper. The test then reads what the app did: the last script it ran in the page, content
 * resolver inserts, started activities, toasts, shadow system services, logs and the backend
 * stub's request log. open builds the page activity and marks its load finished. link follows a
 * URL, waits and returns the last script, so most answers are checked as text. Permission prompts
 * are answered with TestBackend.answerPermissions, or permissions are granted up front when a test
 * is not about the prompt.
 */
package com.solvilix.biz.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutManager;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.pdf.PdfPreviewActivity;
import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;
import com.solvilix.biz.webview.R;
import com.solvilix.lib.webview.BayWebView;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

import backend.BackendStub;

/** What pages ask of the device, each asked the way a page does: by a link or a script call. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActionsTest {

    /**
     * A percent-encoded data URI for a small PNG, passed as the url of an image save and as a
     * shortcut icon.
     */
    private static final String PNG = "data%3Aimage%2Fpng%3Bbase64%2CiVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJ"
            + "AAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg%3D%3D";

    /**
     * Shared across tests, so its request log also holds other tests' requests; checks look for
     * requests only one flow sends.
     */
    private static BackendStub backend;

    /** Runs before Robolectric creates the application, which reads the API base. */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    /** A page opened the way the app opens its pages. */
    private static SolvilixWebPageActivity open(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolvilixWebPageActivity.class)
                .putExtra("url", url)
                .putExtra("handler", DefaultWebViewListener.class.getCanonicalName());
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        // Every test starts from a page whose load has finished before any link is followed.
        WebPage.loaded(web(page));
        return page;
    }

    private static WebView web(Activity page) {
        // Works for any activity holding a page, including the snapshot screen.
        return WebPage.find(page.getWindow().getDecorView());
    }

    /** The page follows a link and the app runs what it started. */
    private static String link(Activity page, String url) throws Exception {
        WebPage.link(web(page), url);
        // The wait lets replies and posted work finish before the page's last script is read.
        TestBackend.waitForReplies(1500);
        // This is the last script run in the page, which may come from an earlier step if this
        // action ran none.
        return WebPage.lastScript(web(page));
    }

    private static boolean savedToGallery(android.net.Uri collection) {
        // True when any insert the shadow content resolver recorded went to the given collection;
        // inserts from earlier steps in the same test count too.
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> insert.getUri().equals(collection));
    }

    @Test
    public void pageCaptureAndThenImageSaveEachAskForStorageAndSaveToGallery() throws Exception {
        SolvilixWebPageActivity page = open("https://web.app.example/moses/share");
        // The app first shows its own explanation dialog; its positive button leads to the system
        // permission request, which is then answered as granted.
        link(page, "solvilix.native.app://webview/capture_content/save_to_album");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.waitForReplies(200);
        TestBackend.answerPermissions(page, true);
        TestBackend.waitForReplies(500);

        // The capture result reaches the page through onWebViewCaptureSaveToAlbum, guarded so it
        // runs only if the page defines the bridge and the callback.
        assertEquals("if (window.nativeBridge && window.nativeBridge.onWebViewCaptureSaveToAlbum) "
                + "window.nativeBridge.onWebViewCaptureSaveToAlbum(0, \"\")", WebPage.lastScript(web(page)));
        assertTrue(savedToGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

        // The same screen asks again, for reading storage too, once the first answer is in.
        link(page, "solvilix.native.app://image/save_to_album?url=" + PNG);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.waitForReplies(200);
        TestBackend.answerPermissions(page, true);
        TestBackend.waitForReplies(1500);
        // Image saves answer through window.imageSaveToAlbum, which is a different callback from
        // the capture callback checked above.
        assertEquals("window.imageSaveToAlbum(0,\"保存成功\")", WebPage.lastScript(web(page)));
    }

    @Test
    public void urlCaptureLoadsThePageOnItsOwnScreenAndSavesIt() throws Exception {
        // Granted up front, so no explanation dialog or prompt gets in the way of this flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SolvilixWebPageActivity page = open("https://web.app.example/moses/share");
        link(page, "solvilix.native.app://webview/capture_url/save_to_album?url=https%3A%2F%2Fweb.app.example%2Fcard");
        // The capture opens another screen for a result; the same request intent builds that
        // screen, and its result is later delivered back to the page.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        Activity snapshot = Robolectric.buildActivity(WebViewSnapshotActivity.class, request.intent).setup().get();
        assertEquals("https://web.app.example/card", web(snapshot).getUrl());

        // The render-finished link, followed inside the snapshot screen, makes it finish with a
        // result.
        link(snapshot, "solvilix.native.app://webview/render-finished");
        assertTrue(snapshot.isFinishing());
        // receiveResult hands the snapshot's result code and intent to the page, as the platform
        // would on return.
        shadowOf(page).receiveResult(request.intent, shadowOf(snapshot).getResultCode(), shadowOf(snapshot).getResultIntent());
        assertEquals("if (window.nativeBridge && window.nativeBridge.onWebViewCaptureSaveToAlbum) "
                + "window.nativeBridge.onWebViewCaptureSaveToAlbum(0, \"\")", WebPage.lastScript(web(page)));
    }

    @Test
    public void imageSaveTakesThePagesImageToGallery() throws Exception {
        // Every permission the image download listener needs is granted, so the save runs without
        // any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ImageDownloadListener.storagePermissions);
        SolvilixWebPageActivity page = open("https://web.app.example/moses/share");

        assertEquals("window.imageSaveToAlbum(0,\"保存成功\")",
                link(page, "solvilix.native.app://image/save_to_album?url=" + PNG));
        assertTrue(savedToGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void pageRecordingComposesTheVideoSavesItAndTellsThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SolvilixWebPageActivity page = open("https://web.app.example/moses/share");
        // The recording loads its URL in a second WebView of the same activity
        // (R.id.snapshot_webview); estimated_time is passed along as a parameter.
        link(page, "solvilix.native.app://video/create?url=https%3A%2F%2Fweb.app.example%2Fvideo&estimated_time=3");
        WebView recorded = (WebView) ((BayWebView) page.findViewById(R.id.snapshot_webview)).getRawWebView();
        assertEquals("https://web.app.example/video", recorded.getUrl());

        // Start and stop are followed in the recorded page, not the main one.
        WebPage.link(recorded, "solvilix.native.app://video/create/start");
        TestBackend.waitForReplies(1000);
        WebPage.link(recorded, "solvilix.native.app://video/create/stop");
        TestBackend.waitForReplies(3000);

        // The result is told to the main page's WebView (R.id.web_view), not to the recorded one.
        String told = WebPage.lastScript((WebView) ((BayWebView) page.findViewById(R.id.web_view)).getRawWebView());
        assertTrue(told, told.startsWith("window.nativeBridge && window.nativeBridge.onVideoComposed(\"视频已保存到相册\", 0, \""));
        // Splitting on double quotes gives the prefix, the message, the text ", 0, " and then the
        // file path at index 3; that path must name a non-empty file.
        assertTrue(new File(told.split("\"")[3]).length() > 0);
        assertTrue(savedToGallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void pdfPreviewDownloadsThePdfAndHandsItToAViewer() throws Exception {
        SolvilixWebPageActivity page = open("https://web.app.example/moses/books");
        // This link uses its own scheme and a relative url, which the stub serves as GET
        // /files/sample.pdf.
        link(page, "sample.native.app://pdf/preview?title=Sample&url=files%2Fsample.pdf");
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(PdfPreviewActivity.class.getName(), preview.getComponent().getClassName());

        Robolectric.buildActivity(PdfPreviewActivity.class, preview).setup();
        TestBackend.waitForReplies(2000);
        assertTrue(backend.requests().contains("GET /files/sample.pdf"));
        // Rendering its pages (PdfRenderer) is the device's part; the viewer is then handed this file.
        File pdf = new File(com.alibaba.sdk.android.oss.common.utils.a_2.i(8), "sample.pdf");
        android.net.Uri shared = FileProvider.getUriForFile(page, "com.talvobex.speaking.webview.fileprovider", pdf);
        // The whole file is read back through the webview file provider and must be 585 bytes
        // long.
        assertEquals(585, page.getContentResolver().openInputStream(shared).readAllBytes().length);
    }

    @Test
    public void calendarShortcutAndNotificationSettings() throws Exception {
        SolvilixWebPageActivity page = open("https://web.app.example/moses/plan");
        // The data parameter is a percent-encoded JSON array holding one event with its times,
        // remind type and remind offset.
        link(page, "solvilix.native.app://calendar_event/add?data=%5B%7B%22title%22%3A%22Speaking%22%2C%22startTime"
                + "%22%3A%222030-01-02T09%3A00%3A00%2B0800%22%2C%22endTime%22%3A%222030-01-02T09%3A30%3A00%2B0800"
                + "%22%2C%22androidRemindType%22%3A%22alarm%22%2C%22remindOffsetMin%22%3A10%7D%5D");
        // The calendar permission request is answered as granted.
        TestBackend.answerPermissions(page, true);
        TestBackend.waitForReplies(1500);
        // The device's calendar provider is not here: the local calendar is asked for, and the
        // page hears that the event failed.
        assertTrue(shadowOf(page.getContentResolver()).getInsertStatements().stream().anyMatch(
                insert -> insert.getUri().getPath().equals(CalendarContract.Calendars.CONTENT_URI.getPath())));
        assertTrue(WebPage.lastScript(web(page)).startsWith("window.nativeBridge&&window.nativeBridge.onCalEventsAdded(2,"));

        link(page, "solvilix.native.app://shortcut/add?url=https%3A%2F%2Fweb.app.example%2Fmoses%2Fplan"
                + "&appName=Plan&appId=plan&appIcon=" + PNG);
        ShortcutManager shortcuts = page.getSystemService(ShortcutManager.class);
        // The pinned shortcut's id comes from the link's appId parameter.
        assertEquals("plan", shortcuts.getPinnedShortcuts().get(0).getId());

        assertEquals("updateNotificationSettings(true)", link(page, "solvilix.native.app://system_notification/query_status"));
        // Opening the settings starts the app notification settings action rather than answering
        // with a script.
        link(page, "solvilix.native.app://system_notification/open");
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void otherAppsOpenElseTheStoreOrThePage() throws Exception {
        SolvilixWebPageActivity page = open("https://web.app.example/moses/apps");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.other");
        // A launcher activity is registered for the other package, so its launch intent resolves
        // and is started.
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.other", "com.example.other.Main"));
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.other", "com.example.other.Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        link(page, "solvilix.native.app://external/app/open?link=com.example.other&market=com.example.other");
        assertEquals("com.example.other", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());

        // No app takes the links below, as on a device without them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        link(page, "solvilix.native.app://external/app/open?link=com.example.absent&market=com.example.absent");
        // The app is absent and its store link finds nothing, so the toast is expected.
        assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
        link(page, "solvilix.native.app://external/app/jump?deeplink=absent%3A%2F%2Fhome&package=com.example.absent"
                + "&link=https%3A%2F%2Fweb.app.example%2Fmoses%2Fabsent");
        // When neither the deep link nor the package opens, the link parameter is opened in a new
        // page activity carrying it as the url extra.
        Intent fallback = shadowOf(page).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), fallback.getComponent().getClassName());
        assertEquals("https://web.app.example/moses/absent", fallback.getStringExtra("url"));
        // No app takes the open request, so the page gets its failure callback.
        assertEquals("window.failOpenWxCallback&&window.failOpenWxCallback()", link(page, "solvilix.native.app://wechat/open"));

        link(page, "solvilix.native.app://google_play/comment_inner");
        // The in-app review result is checked through the log tag, since it leaves no other trace
        // here.
        assertTrue(ShadowLog.getLogsForTag("GooglePlayMarketComment").stream().anyMatch(l -> l.msg.equals("review success")));
    }

    @Test
    public void feedbackUploadsTheLogFilesAndLogsRelayToTheBackend() throws Exception {
        TestBackend.signInWithGoogle("feedback.user@example.com");
        // A line is written through the app's logger before the page opens, so the report has log
        // content.
        xlog.XLog.logger.i("Feedback", "a line for the report");
        SolvilixWebPageActivity page = open("https://web.app.example/moses/feedback");

        link(page, "solvilix.native.app://feedback/log_media_key");
        TestBackend.waitForReplies(1000);
        String told = WebPage.lastScript(web(page));
        assertTrue(told, told.contains("window.onAppGetMediaKey&&window.onAppGetMediaKey('feedback-log/"));
        // Splitting on single quotes puts the key at index 1, the text between the first pair,
        // beginning with feedback-log/.
        String key = told.split("'")[1];
        // The upload is expected to leave its archive at filesDir/oss/media/<key>.
        File uploaded = new File(page.getFilesDir(), "oss/media/" + key);
        try (ZipFile zip = new ZipFile(uploaded)) {
            // ZipFile.size counts entries, so at least one log file must be in the archive.
            assertTrue(zip.size() > 0);
        }

        // The api parameter becomes the request path and the data parameter is the JSON sent,
        // giving POST /logs.
        link(page, "solvilix.native.app://webview/log?api=logs&data=%7B%22event%22%3A%22opened%22%7D");
        assertTrue(backend.requests().contains("POST /logs"));
    }

    @Test
    public void windowAndPageState() throws Exception {
        // The quit intercept parameter in the page URL is what makes the back press below go to
        // the page instead of finishing.
        SolvilixWebPageActivity page = open("https://web.app.example/moses/state?solvilix_native_quit_intercept=true");
        // The call returns an Integer, which is unboxed for the comparison.
        assertTrue((Integer) WebPage.js(web(page), "bayViewObj.getStatusbarHeight()") >= 0);
        assertEquals("window.nativeBridge.isGoogleFlavor(true)", link(page, "solvilix.native.app://webview/isGoogleFlavor"));
        assertTrue(link(page, "solvilix.native.app://device/info").contains("getDeviceInfo('{"));
        assertTrue(link(page, "solvilix.native.app://webview/info").contains("onGetWebViewInfo('{"));
        link(page, "solvilix.native.app://menuitems/set?title=Copy&action=copyText()");
        // The menu helper is reached here through BayWebView's context menu manager.
        assertTrue(((web.sys.WebViewMenuHelper) ((BayWebView) page.findViewById(R.id.web_view)).getWebViewContextMenuManager()).menuEnabled);
        link(page, "solvilix.native.app://webview/mask?open=true");
        // Opening the mask wraps the WebView in the night theme frame layout.
        assertTrue(web(page).getParent() instanceof com.solvilix.nightmode.renderer.NightThemeCover.NightThemeFrameLayout);

        // Back is intercepted: the activity stays open and the page is told "back".
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals("window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"back\")",
                WebPage.lastScript(web(page)));
        // Only the quit link finishes the page once back is intercepted.
        link(page, "solvilix.native.app://webview/quit");
        assertTrue(page.isFinishing());

        // A second page without the quit parameter closes directly when the page calls
        // closeWebview.
        SolvilixWebPageActivity other = open("https://web.app.example/moses/other");
        WebPage.js(web(other), "bayViewObj.closeWebview()");
        assertTrue(other.isFinishing());
        assertNotNull(other);
    }
}
