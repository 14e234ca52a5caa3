// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper (Sensors Analytics
// Android SDK, not served on Maven Central): the calls its build plugin adds to click handlers;
// each is recorded as an event in SensorsDataAPI.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {

    /** Where the build plugin replaced a WebView's loadUrl: loads the url in the web view. */
    public static void loadUrl2(View webView, String url) {
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).loadUrl(url);
        }
    }

    public static void loadUrl2(View webView, String url, java.util.Map<String, String> headers) {
        if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).loadUrl(url, headers);
        }
    }

    /**
     * Records a click whether or not startWithConfigOptions ran or its options turn on click
     * tracking, which the SDK checks; it keeps only the class name and numeric id, where the SDK
     * also adds the element's text and screen.
     */
    public static void trackViewOnClick(View view) {
        JSONObject properties = new JSONObject();
        if (view != null) {
            put(properties, "$element_type", view.getClass().getSimpleName());
            put(properties, "$element_id", view.getId());
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        JSONObject properties = new JSONObject();
        put(properties, "$element_type", "Dialog");
        put(properties, "$element_position", which);
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
        JSONObject properties = new JSONObject();
        put(properties, "$element_type", "MenuItem");
        if (object != null) {
            put(properties, "$screen_name", object.getClass().getName());
        }
        if (menuItem != null) {
            put(properties, "$element_id", menuItem.getItemId());
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    public static void trackRadioGroup(RadioGroup view, int checkedId) {
        JSONObject properties = new JSONObject();
        put(properties, "$element_type", "RadioButton");
        put(properties, "$element_id", checkedId);
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    static void put(JSONObject properties, String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
