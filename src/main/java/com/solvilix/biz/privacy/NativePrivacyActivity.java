/*
 * Shows a privacy policy as HTML, read either from a bundled asset or from a content uri, and
 * rewrites every link in it so that clicks go through CustomUrlSpan. A click rebuilds a
 * route-to-file table from the shared PolicyManager storage, preferring files on disk and falling
 * back to the bundled defaults. It then reopens this activity on the matching policy or hands the
 * link to another app. A launch that carries only a data uri is treated as such a click, and the
 * activity then closes.
 */
package com.solvilix.biz.privacy;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.law.R;
import com.solvilix.biz.privacy.api.PrivacyApi;
import com.solvilix.biz.web.activity.BayPureWebActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import logging.Logger;

public class NativePrivacyActivity extends BizActivity {

    /**
     * Set to zero in the static initializer below.
     */
    public static final int DEFAULT_CODE;

    /**
     * Inner rather than static, so that onClick can reach the activity's getApplication and
     * startActivity.
     */
    public class CustomUrlSpan extends URLSpan {
        public CustomUrlSpan(final String url) {
            super(url);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Application app = getApplication();
            PolicyManager manager;
            // Builds the shared manager lazily under the class lock, so concurrent first calls
            // create at most one instance, and it is tied to the Application rather than to this
            // activity.
            synchronized (PolicyManager.class) {
                if (PolicyManager.instance == null) {
                    PolicyManager.instance = new PolicyManager(app);
                }
                manager = PolicyManager.instance;
            }
            String clickedUrl = getURL();
            PolicyStorage storage = manager.storage;
            // resolve every stored policy to a readable local file, falling back to the bundled defaults
            android.util.ArrayMap<String, PrivacyApi.Policy> updatePolicies = new android.util.ArrayMap<>(storage.policies.size());
            // Each stored policy yields a copy with the same route and version; only url and
            // localFileUri may be replaced.
            for (PrivacyApi.Policy policy : storage.policies) {
                PrivacyApi.Policy updated = new PrivacyApi.Policy();
                updated.route = policy.route;
                updated.version = policy.version;
                boolean fileExists = false;
                if (policy.localFileUri.startsWith("/")) {
                    String localFileUri = policy.localFileUri;
                    if (!TextUtils.isEmpty(localFileUri)) {
                        fileExists = new File(localFileUri).exists();
                    }
                } else if (policy.localFileUri.startsWith("file://")) {
                    fileExists = true;
                } else {
                    String fileName = policy.route.replaceAll("/", "");
                    String absolutePath = new File(com.alibaba.sdk.android.oss.common.utils.a_2.j(256, "policy"),
                            fileName + ".html").getAbsolutePath();
                    if (!TextUtils.isEmpty(absolutePath)) {
                        fileExists = new File(absolutePath).exists();
                    }
                }
                // When the file is missing, url and localFileUri come from the default policy with
                // the same route. If no default shares the route, both stay null.
                if (!fileExists) {
                    for (PrivacyApi.Policy defaultPolicy : storage.defaultPolicies()) {
                        if (defaultPolicy.route.equals(policy.route)) {
                            updated.url = defaultPolicy.url;
                            updated.localFileUri = defaultPolicy.localFileUri;
                            break;
                        }
                    }
                } else {
                    updated.url = policy.url;
                    if (policy.localFileUri.startsWith("/")) {
                        try {
                            File file = new File(policy.localFileUri);
                            // The authority must match the provider registered for privacy files.
                            // getUriForFile throws IllegalArgumentException when the file lies
                            // outside that provider's configured paths, which leads to the catch
                            // below.
                            updated.localFileUri = FileProvider.getUriForFile(storage.context,
                                    storage.context.getPackageName() + ".privacy.fileprovider", file).toString();
                        } catch (IllegalArgumentException e) {
                            Logger.instance.w("PolicyStorage", "content provider fallback! " + e.getMessage());
                            // Falls back to the bundled default for this route, as the
                            // missing-file branch does.
                            for (PrivacyApi.Policy defaultPolicy : storage.defaultPolicies()) {
                                if (defaultPolicy.route.equals(policy.route)) {
                                    updated.url = defaultPolicy.url;
                                    updated.localFileUri = defaultPolicy.localFileUri;
                                }
                            }
                        }
                    } else {
                        updated.localFileUri = policy.localFileUri;
                    }
                }
                // Keyed by route, so a later policy with a duplicate route replaces an earlier
                // one.
                updatePolicies.put(updated.route, updated);
            }
            PrivacyApi.Policy clickedUrlPolicy = null;
            // Matching requires the clicked URL to equal a route exactly; ordinary web links never
            // match and fall through to the external view.
            for (String key : updatePolicies.keySet()) {
                if (key.equals(clickedUrl)) {
                    clickedUrlPolicy = updatePolicies.getOrDefault(key, null);
                    break;
                }
            }
            if (null != clickedUrlPolicy) {
                // Reopens this activity with the resolved location and the remote url; onCreate
                // reads the second only if the first yields no content.
                Intent intent = new Intent(NativePrivacyActivity.this, NativePrivacyActivity.class);
                intent.putExtra("KEY_PRIVACY_FILE_LOCATION", clickedUrlPolicy.localFileUri);
                intent.putExtra("KEY_PRIVACY_FILE_FALLBACK_URL", clickedUrlPolicy.url);
                startActivity(intent);
            } else {
                try {
                    // A link that is not a known route goes to any app that handles ACTION_VIEW.
                    // If none does, the in-app web activity is opened with the link in its "url"
                    // extra.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getURL())));
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(NativePrivacyActivity.this, BayPureWebActivity.class);
                    intent.putExtra("url", getURL());
                    startActivity(intent);
                }
            }
            // Click tracking is reported only after the navigation has been started.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set and super is not called, so links keep the link color without
            // the underline URLSpan would add.
            ds.setColor(ds.linkColor);
        }
    }

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The route check comes before setContentView, so this branch never inflates the layout.
        if (getIntent().getStringExtra("KEY_PRIVACY_FILE_LOCATION") == null && getIntent().getData() != null) {
            // Opened by a policy's route (a page's link): followed as a link inside a policy is.
            new CustomUrlSpan(getIntent().getDataString()).onClick(getWindow().getDecorView());
            // The click handler has already started the next screen, so this instance closes at
            // once.
            finish();
            return;
        }
        setContentView(R.layout.biz_law_activity_native_privacy_activity);
        // read privacy content
        String uri = getIntent().getStringExtra("KEY_PRIVACY_FILE_LOCATION");
        // Stays empty on any read failure, which sends control to the fallback url at the end.
        String content = "";
        if (uri.startsWith("file://")) {
            // read from asset!
            StringBuilder buf = new StringBuilder();
            try (InputStream json = getAssets().open(uri.replace("file:///android_asset/", ""));
                 BufferedReader in = new BufferedReader(
                        new InputStreamReader(json))) {
                String str;

                while ((str = in.readLine()) != null) {
                    // readLine drops line terminators, so the lines are joined with no separator
                    // between them.
                    buf.append(str);
                }

                content = buf.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other value is read as a content uri, such as the FileProvider uris built in
            // onClick.
            Uri greatUri = Uri.parse(uri);
            InputStream is;
            try {
                is = getContentResolver().openInputStream(greatUri);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int nRead;
                byte[] data = new byte[1024];
                byte[] buffer = null;
                try {
                    // The stream is copied in 1024-byte chunks until read returns -1.
                    while ((nRead = is.read(data)) != -1) {
                        bos.write(data, 0, nRead);
                    }
                    buffer = bos.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed whether or not the copy succeeded, and close errors
                    // are ignored.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        bos.close();
                    } catch (Exception ignored) {
                    }
                }
                // Decoded with the platform default charset.
                content = new String(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(content)) {
            TextView tv = (TextView) findViewById(R.id.tv_native_protocol);
            // Without LinkMovementMethod, taps on the spans would not reach onClick.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(Html.fromHtml(content));
            CharSequence htmlSpan = tv.getText();
            if (htmlSpan instanceof Spannable) {
                int end = htmlSpan.length();
                Spannable spannableHtml = (Spannable) htmlSpan;
                // After fromHtml every link is a URLSpan; each is swapped below for a
                // CustomUrlSpan covering the same range.
                URLSpan[] urlSpans = spannableHtml.getSpans(0, end, URLSpan.class);
                if (urlSpans != null && urlSpans.length > 0) {
                    // Edits go into a copy, while the span positions are still read from the
                    // original spannable, so removing a span does not affect the positions looked
                    // up later.
                    SpannableStringBuilder style = new SpannableStringBuilder(htmlSpan);
                    for (URLSpan urlSpan : urlSpans) {
                        CustomUrlSpan customUrlSpan = new CustomUrlSpan(urlSpan.getURL());
                        style.removeSpan(urlSpan);
                        style.setSpan(customUrlSpan, spannableHtml.getSpanStart(urlSpan),
                                spannableHtml.getSpanEnd(urlSpan),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    tv.setText(style);
                }
            }
        } else {
            Logger.instance.e("NativePrivacyActivity", "can not read asset!!! fallback to webview");
            // With no readable content, the remote url is opened externally and this screen
            // closes.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getIntent().getStringExtra("KEY_PRIVACY_FILE_FALLBACK_URL"))));
            finish();
        }
    }
}
