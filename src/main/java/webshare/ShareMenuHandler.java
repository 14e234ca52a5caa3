/*
 * Manages a native share button in the activity's options menu for a web page. The constructor
 * registers host callbacks that capture the Menu in onCreateOptionsMenu. When the share item is
 * selected, they call the page's onAppShareNativeButtonClicked JavaScript. showButton inflates the
 * item on first use once a menu is known and only toggles visibility after that, while hideButton
 * only toggles. visibilityByUrl starts empty.
 */
package webshare;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.webview.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import webhost.WebViewHost;

import webbridge.WebViewBridge;

/**
 * 显示，隐藏 Menu 按钮
 */
public class ShareMenuHandler {
    private static final String KEY_FUNC_SHOW_SHARE_BUTTON = "solvilix.native.app://share/native_button/show";
    private static final String KEY_FUNC_HIDE_SHARE_BUTTON = "solvilix.native.app://share/native_button/hide";

    /**
     * Unlike the pattern in InstallStatusMatcher, these have no ^ and $ anchors.
     */
    public final Pattern showPattern = Pattern.compile(KEY_FUNC_SHOW_SHARE_BUTTON);
    public final Pattern hidePattern = Pattern.compile(KEY_FUNC_HIDE_SHARE_BUTTON);
    public WebViewHost menuHost;
    /**
     * Must be set before the share item can be clicked, because onOptionsItemSelected calls
     * loadJavascript on it unchecked.
     */
    public WebViewBridge webView;
    public BizActivity activity;
    public Menu menu;
    public MenuItem shareMenuItem;

    public Map<String, Boolean> visibilityByUrl;


    public ShareMenuHandler(BizActivity activity, WebViewHost menuHost) {
        this.activity = activity;
        this.menuHost = menuHost;
        this.visibilityByUrl = new HashMap<>();
        //处理分享点击事件
        this.menuHost.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle bundle) {
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onStart() {

            }


            @Override
            public void onResume() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return false;
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            @SensorsDataInstrumented
            public boolean onOptionsItemSelected(MenuItem item) {
                // Only the inflated share item triggers the page callback and returns true; any
                // other item, or any item before inflation, returns false. Both paths record the
                // selection with SensorsDataAutoTrackHelper.
                if (shareMenuItem != null && item.getItemId() == shareMenuItem.getItemId()) {
                    webView.loadJavascript("window.nativeBridge.onAppShareNativeButtonClicked()");
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return true;
                } else {
                    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                    return false;
                }
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                // The captured menu is what lets showButton inflate the share item later.
                ShareMenuHandler.this.menu = menu;
                return false;
            }
        });
    }

    /**
     * Does nothing until showButton has inflated the item.
     */
    public final void hideButton() {
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(false);
        }
    }

    public final void showButton() {
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(true);
        } else if (menu != null){
            activity.getMenuInflater().inflate(R.menu.biz_actionbar_webview_share, menu);
            shareMenuItem = menu.findItem(R.id.solvilix_webpage_share_button);
        }
    }
}
