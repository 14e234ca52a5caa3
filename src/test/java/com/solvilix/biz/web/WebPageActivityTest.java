/*
 * Drives SolvilixWebPageActivity through the WebPage test helper, which finds the activity's
 * WebView and simulates a finished load, a failed load, a followed link and a JavaScript call.
 * Each test opens a page URL with DefaultWebViewListener named as the handler. The tests cover an
 * unknown native-scheme link and the bayui and bayViewObj script objects. They also cover the
 * error page and its refresh, the selection menu set by a menuitems link, and a calendar link
 * without data. Where a link must be consumed, the WebView's URL is checked to still be the opened
 * page.
 */
package com.solvilix.biz.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.webview.sys.BaySysWebView;
import com.solvilix.lib.webview.sys.SysWebViewAdapter;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import web.sys.WebViewMenuHelper;

/** A web page asks the app through its links and its JavaScript objects. */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    /**
     * The handler is passed by canonical class name as a string extra.
     */
    private static SolvilixWebPageActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolvilixWebPageActivity.class)
                .putExtra("url", url).putExtra("handler", DefaultWebViewListener.class.getCanonicalName());
        return Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
    }

    @Test
    public void unknownNativeLinkShowsTheAppsToastAndPageStartAsksNothing() throws Exception {
        SolvilixWebPageActivity page = open("https://web.app.example/moses/help");
        WebView web = WebPage.find(page.getWindow().getDecorView());
        // The load is finished before the dialog check, so the check covers what a page start
        // shows: no dialog at all.
        WebPage.loaded(web);
        TestBackend.waitForReplies(200);
        // Null means no dialog has been shown in this test.
        assertEquals("a page start is no download", null, ShadowDialog.getLatestDialog());

        WebPage.link(web, "solvilix.native.app://nothing/here");
        assertEquals("无法处理该操作，请更新APP到最新版本", ShadowToast.getTextOfLatestToast());
        // The URL is unchanged, so the unknown link was taken by the app rather than navigated to.
        assertEquals("https://web.app.example/moses/help", web.getUrl());
    }

    @Test
    public void bayuiAndBayViewObjDoWhatThePageAsks() throws Exception {
        SolvilixWebPageActivity page = open("https://web.app.example/moses/help");
        WebView web = WebPage.find(page.getWindow().getDecorView());

        // The waits let the work a script call posts to the main looper run before the toast or
        // dialog is checked.
        WebPage.js(web, "bayui.toast(\"saved\")");
        TestBackend.waitForReplies(200);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        WebPage.js(web, "bayui.showLoading(\"wait\")");
        TestBackend.waitForReplies(200);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebPage.js(web, "bayui.dismissLoading()");
        TestBackend.waitForReplies(200);
        // The same dialog object shown by showLoading is checked, so dismissLoading must close
        // that one.
        assertTrue(!loading.isShowing());

        WebPage.js(web, "bayui.showDialogWithPositiveButton(\"Title\", \"Body\", \"OK\")");
        TestBackend.waitForReplies(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestBackend.waitForReplies(200);
        // The positive click is reported back by a script that calls the page's callback only if
        // the page defines it, through the && guard.
        assertEquals("window.bayui.onDialogPositiveClicked&&window.bayui.onDialogPositiveClicked()", WebPage.lastScript(web));

        WebPage.js(web, "bayViewObj.closeWebview()");
        // closeWebview finishes the activity at once; no wait is needed.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorPageUntilItsRefreshLoadsIt() throws Exception {
        SolvilixWebPageActivity page = open("https://web.app.example/moses/help");
        WebView web = WebPage.find(page.getWindow().getDecorView());
        WebPage.failed(web);
        android.view.View refresh = page.findViewById(com.solvilix.lib.webview.R.id.tv_refresh);
        // The null check comes first, so a missing refresh view fails the assertion instead of
        // throwing.
        assertTrue("the error page stays after the failed load finishes", refresh != null && refresh.isShown());

        refresh.performClick();
        // The load finishing after refresh is what is expected to hide the error page.
        WebPage.loaded(web);
        assertFalse(refresh.isShown());
    }

    @Test
    public void aMenuLinkWithNeitherTitleNorActionTurnsTheSelectionMenuOff() throws Exception {
        SolvilixWebPageActivity page = open("https://web.app.example/moses/help");
        WebView web = WebPage.find(page.getWindow().getDecorView());
        WebPage.loaded(web);
        // The menu helper is reached through the BaySysWebView's action mode listener, its adapter
        // and that adapter's context menu manager.
        WebViewMenuHelper menu = (WebViewMenuHelper) ((SysWebViewAdapter.ActionModeHandler)
                ((BaySysWebView) web).startActionModeListener).adapter.getWebViewContextMenuManager();
        WebPage.link(web, "solvilix.native.app://menuitems/set?title=Note&action=addNote()");
        assertTrue(menu.menuEnabled);

        WebPage.link(web, "solvilix.native.app://menuitems/set?foo=1");
        // The load is finished again after the bare link; the menu must then stay off, and the
        // page URL must be unchanged.
        WebPage.loaded(web);
        assertFalse("the text selection gets no items of the page", menu.menuEnabled);
        assertEquals("https://web.app.example/moses/help", web.getUrl());
    }

    @Test
    public void aCalendarLinkWithoutItsEventsIsTakenAndAsksForNoPermission() throws Exception {
        SolvilixWebPageActivity page = open("https://web.app.example/moses/help");
        WebView web = WebPage.find(page.getWindow().getDecorView());
        WebPage.loaded(web);

        // The add link carries no data parameter, so there is no event to write and no calendar
        // permission is asked for.
        WebPage.link(web, "solvilix.native.app://calendar_event/add");
        TestBackend.waitForReplies(200);
        assertEquals("https://web.app.example/moses/help", web.getUrl());
        assertEquals("nothing to add, so no calendar prompt", null,
                Shadows.shadowOf(page).getLastRequestedPermission());
    }
}
