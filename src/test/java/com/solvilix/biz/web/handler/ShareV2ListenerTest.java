/*
 * Drives the share web page under Robolectric. Each test opens SolvilixWebPageActivity with
 * DefaultWebViewListener as its handler and sends a native share link from the WebView. It then
 * checks either the intent the page started or the JavaScript callback the page ran afterwards.
 * WeChat replies are replayed by passing the captured request to WeChatApp and running
 * WXEntryActivity on the intent that follows. The shared BackendStub's request log shows what a
 * share posted.
 */
package com.solvilix.biz.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.webkit.WebView;

import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WeChatApp;
import com.talvobex.speaking.WebPage;
import com.talvobex.speaking.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;

/** A page's share links: each reaches its channel, and the page hears how the share ended. */
@RunWith(RobolectricTestRunner.class)
public class ShareV2ListenerTest {

    /**
     * Shared by every test in the class: tests take its base URL for image links and its request
     * log to find backend calls.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    /**
     * Opens the share page with the url and handler extras these tests use and runs it through
     * setup. It marks the WebView loaded before returning, so it is loaded before any test sends a
     * link.
     */
    private static SolvilixWebPageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolvilixWebPageActivity.class)
                .putExtra("url", "https://web.app.example/moses/share")
                .putExtra("handler", DefaultWebViewListener.class.getCanonicalName());
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        WebPage.loaded(web(page));
        return page;
    }

    /**
     * Finds the page's WebView by searching the activity's decor view.
     */
    private static WebView web(Activity page) {
        return WebPage.find(page.getWindow().getDecorView());
    }

    /**
     * Sends url as a link from the WebView and waits on TestBackend with 1500. It then returns the
     * last script recorded for that WebView, which tests compare with the expected nativeBridge
     * call.
     */
    private static String link(Activity page, String url) throws Exception {
        WebPage.link(web(page), url);
        TestBackend.waitForReplies(1500);
        return WebPage.lastScript(web(page));
    }

    @Test
    public void anImageForWeChatFriendsGoesToWeChatAndThePageHearsItWasShared() throws Exception {
        // Installed before the page opens; the test that leaves this out gets the not-installed
        // callback instead.
        WeChatApp.install(RuntimeEnvironment.getApplication());
        SolvilixWebPageActivity page = open();
        link(page, "exampleapp.native.app://share/wechat_friends/image?imgurl=" + backend.baseUrl() + "files/share.png");
        Intent request = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals(0, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1)); // a chat, not moments

        // The captured request is answered with 0. The intent that this answer starts from the
        // page is run through WXEntryActivity, and the 0 comes back as the status in onAppShared.
        WeChatApp.shareAnswered(page, request, 0);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        TestBackend.waitForReplies(500);
        assertEquals("window.nativeBridge&&window.nativeBridge.onAppShared&&"
                + "window.nativeBridge.onAppShared(\"wechat_friends\",0,\"分享成功\")", WebPage.lastScript(web(page)));
    }

    @Test
    public void aPageRecreatedWhileWeChatSharesAwardsTheCoinsItAskedFor() throws Exception {
        TestBackend.signInWithGoogle("sharer@example.com");
        WeChatApp.install(RuntimeEnvironment.getApplication());
        // The controller is kept so the activity can be recreated between sending the share and
        // WeChat's answer.
        ActivityController<SolvilixWebPageActivity> controller = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SolvilixWebPageActivity.class)
                        .putExtra("url", "https://web.app.example/moses/share")
                        .putExtra("handler", DefaultWebViewListener.class.getCanonicalName())).setup();
        link(controller.get(), "solvilix.native.app://share/wechat_moments/link?title=T&desc=D"
                + "&shareurl=https%3A%2F%2Fweb.app.example%2Fx&thumburl=" + backend.baseUrl() + "files/share.png&award_coins=true");
        Intent request = shadowOf(controller.get()).getNextStartedActivity();
        // recreate destroys the activity and builds a new one. The answer goes to the new
        // instance, yet the coin award that award_coins=true asked for in the old instance's link
        // must still be posted.
        Activity page = controller.recreate().get();
        // Counts earlier requests so the check below sees only calls made after the answer.
        int before = backend.requests().size();

        WeChatApp.shareAnswered(page, request, 0);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        TestBackend.waitForReplies(1500);
        assertTrue(backend.requests().subList(before, backend.requests().size()).contains("POST /uc/checkin/award/coins"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWeChatThePageHearsItIsNotInstalled() throws Exception {
        // No WeChatApp.install here, so the moments share gets status 3 with its message text.
        String script = link(open(), "solvilix.native.app://share/wechat_moments/image?imgurl="
                + backend.baseUrl() + "files/share.png");
        assertEquals("window.nativeBridge&&window.nativeBridge.onAppShared&&"
                + "window.nativeBridge.onAppShared(\"wechat_moments\",3,\"应用未安装\")", script);
    }

    @Test
    public void aRegionShareWithoutItsXIsTakenAndShowsNoLoading() throws Exception {
        SolvilixWebPageActivity page = open();
        // The link gives y, width and height but no x. Afterwards the WebView still holds the
        // share page's URL and no dialog has been shown.
        link(page, "solvilix.native.app://share/wechat_moments/capture_region?y=0&width=320&height=240");
        assertEquals("https://web.app.example/moses/share", web(page).getUrl());
        assertEquals("no capture, so no loading", null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theShareSheetTellsThePageWhichAppWasChosen() throws Exception {
        SolvilixWebPageActivity page = open();
        link(page, "solvilix.native.app://share/universal/text?text=Hello&url=https%3A%2F%2Fweb.app.example%2Fx");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser intent carries an IntentSender under this key. Firing it with
        // EXTRA_CHOSEN_COMPONENT plays the system reporting the picked component, and the page
        // hears only its package name.
        IntentSender picked = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
        picked.sendIntent(page, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.notes", "com.example.notes.Share")), null, null);
        TestBackend.waitForReplies(500);
        assertEquals("window.nativeBridge&&window.nativeBridge.onAppUniversalShareChannelSelected&&window"
                + ".nativeBridge.onAppUniversalShareChannelSelected(\"com.example.notes\")", WebPage.lastScript(web(page)));
    }
}
