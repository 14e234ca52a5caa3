/*
 * Follows the privacy route in three hops. A page opened through the app's web activity follows a
 * native policy link. The routed NativePrivacyActivity hands off to a local asset file and
 * finishes. The policy screen built from that hand-off shows text whose first clickable span leads
 * to the children's policy. The routing is checked by resolving the started intent through the
 * package manager, because the link's intent names no class of its own.
 */
package com.solvilix.biz.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.solvilix.biz.law.R;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's privacy link opens the local policy, whose links lead to the other policies. */
@RunWith(RobolectricTestRunner.class)
public class NativePrivacyActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started only for its side effect on the application; this test checks no requests.
        TestBackend.get();
    }

    @Test
    public void privacyLinkOpensTheLocalPolicyAndItsLinksTheOthers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolvilixWebPageActivity.class)
                .putExtra("url", "https://web.app.example/moses/about")
                .putExtra("handler", DefaultWebViewListener.class.getCanonicalName());
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        // WebPage.find takes the page's WebView out of the decor view, and WebPage.link makes that
        // WebView follow the native-scheme link.
        WebPage.link(WebPage.find(page.getWindow().getDecorView()), "solvilix.native.app://policy/privacy");
        Intent route = shadowOf(page).getNextStartedActivity();
        // resolveActivity shows which manifest entry handles the routed intent.
        assertEquals(NativePrivacyActivity.class.getName(),
                page.getPackageManager().resolveActivity(route, 0).activityInfo.name);

        NativePrivacyActivity routed = Robolectric.buildActivity(NativePrivacyActivity.class,
                route.setClass(page, NativePrivacyActivity.class)).setup().get();
        Intent local = shadowOf(routed).getNextStartedActivity();
        assertTrue(routed.isFinishing());
        // The routed screen only forwards the asset path in this extra and finishes, so policy
        // text appears only on the screen built from local.
        assertEquals("file:///android_asset/content/privacy_policy.html", local.getStringExtra("KEY_PRIVACY_FILE_LOCATION"));

        NativePrivacyActivity policy = Robolectric.buildActivity(NativePrivacyActivity.class, local).setup().get();
        TextView text = policy.findViewById(R.id.tv_native_protocol);
        assertTrue(text.getText().toString().startsWith("Privacy Policy"));
        // getSpans over the full text length collects every clickable link in the policy; the
        // first one returned is expected to open the children's policy.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertEquals("file:///android_asset/content/children_privacy_policy.html",
                shadowOf(policy).getNextStartedActivity().getStringExtra("KEY_PRIVACY_FILE_LOCATION"));
    }
}
