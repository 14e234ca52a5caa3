/*
 * Takes a signed-in user from Home's Me tab into the subscription page, then sends Play links from
 * that page's WebView. A product query returns the known products as JSON to
 * onQueryGooglePlayProductQuery. With no test purchase set, a billing link ends in the cancel
 * callback. With one set, it posts the receipt, reports the token and order id, and the Me tab
 * shows VIP after Home resumes. Billing state set in a test is reset after it.
 */
package com.solvilix.payment.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WebPage;
import com.talvobex.speaking.biz.home.HomeActivity;
import com.talvobex.speaking.biz.partner.api.PartnersApi;
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStub;

/**
 * VIP through Google Play from the subscription page that the Me tab opens: the page's links reach
 * the billing stand-in, and what billing answers goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePaymentWebViewListenerTest {

    /**
     * Play links are this prefix followed by the action name and its query.
     */
    private static final String PLAY = "solvilix.native.app://webview/";
    private static BackendStub backend;
    /**
     * Kept so mine() can reach the Me fragment and the paid test can pause and resume Home.
     */
    private ActivityController<HomeActivity> home;

    /** Runs before Robolectric creates the application, which reads the API base. */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @After
    public void forgetPurchases() {
        // Clears any purchase a test set with setTestPurchase so it cannot reach the next test.
        BillingClient.resetTestState();
    }

    /** Signs in, opens Home's Me tab and taps its VIP button; returns the subscription page. */
    private WebView subscriptionPage(String email) throws Exception {
        TestBackend.signInWithGoogle(email);
        // Saves a user setting and blocks on the first result, so it is stored before Home starts.
        PartnersApiProvider.api.saveUserSetting(new PartnersApi.SaveUserSettingBody(1.0f, "mnvdu")).toBlocking().first();
        TestBackend.bindServices(RuntimeEnvironment.getApplication());
        // Home is set up and given 2000 on TestBackend before its Me tab is selected.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        TestBackend.waitForReplies(2000);
        ((BottomNavigationView) home.get().findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.mineFragment);
        TestBackend.waitForReplies(1000);
        // Tapping the VIP button starts the subscription page; that intent is taken from Home and
        // run as its own activity.
        mine().findViewById(R.id.tv_open).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, open).setup().get();
        TestBackend.waitForReplies(500);
        return WebPage.find(page.getWindow().getDecorView());
    }

    /**
     * Finds the fragment tagged mine in Home; requireView throws if that fragment has no view yet.
     */
    private View mine() {
        return home.get().getSupportFragmentManager().findFragmentByTag("mine").requireView();
    }

    @Test
    public void unpaidThePageGetsTheProductsAndHearsTheBillingCancelled() throws Exception {
        WebView page = subscriptionPage("play.unpaid@example.com");

        // Asks for two real ids and nope. The result must start with the monthly product, carry
        // its trial token URL-encoded with %3A, include a 59.99 price, and leave nope out.
        WebPage.link(page, PLAY + "google-play-product-query?product_id=speaking_vip_monthly,speaking_vip_yearly,nope&type=subs");
        TestBackend.waitForReplies(500);
        String products = WebPage.lastScript(page);
        assertTrue(products, products.startsWith("window.nativeBridge.onQueryGooglePlayProductQuery([{\"product_id\":\"speaking_vip_monthly\""));
        assertTrue(products, products.contains("\"token\":\"speaking_vip_monthly%3Atrial\""));
        assertTrue(products, products.contains("{\"price\":\"59.99\",\"formatted_price\":\"$59.99\""));
        assertTrue(products, !products.contains("nope"));

        // Request count before the purchase, so only the billing attempt's calls are checked for
        // the receipt.
        int served = backend.requests().size();
        WebPage.link(page, PLAY + "google-play-billing?product_id=speaking_vip_monthly&type=subs");
        TestBackend.waitForReplies(500);
        assertEquals("window.onGooglePlayBillingPurchaseSuccess && window.onGooglePlayBillingPurchaseCancel()",
                WebPage.lastScript(page));
        assertTrue(!backend.requests().subList(served, backend.requests().size()).contains("POST /oc/payment/giap/receipt"));
    }

    @Test
    public void aTestsOwnPurchaseSendsTheReceiptAndTheMeTabShowsVip() throws Exception {
        WebView page = subscriptionPage("play.paid@example.com");
        // The success callback must echo this purchase's values back in order: the token first,
        // then the order id.
        BillingClient.setTestPurchase(new Purchase("{\"orderId\":\"GPA.1234\",\"productId\":\"speaking_vip_monthly\","
                + "\"purchaseToken\":\"token-paid-1\",\"purchaseState\":0,\"acknowledged\":false}", "signature"));

        WebPage.link(page, PLAY + "google-play-billing?product_id=speaking_vip_monthly&type=subs");
        TestBackend.waitForReplies(2000);
        assertTrue(backend.requests().contains("POST /oc/payment/giap/receipt"));
        assertEquals("window.onGooglePlayBillingPurchaseSuccess && window.onGooglePlayBillingPurchaseSuccess(\"token-paid-1\",\"GPA.1234\")",
                WebPage.lastScript(page));

        // Home is paused and resumed before the Me tab's views are read again: the VIP title and
        // icon must show and the VIP button must be gone.
        home.pause().resume();
        TestBackend.waitForReplies(1500);
        assertEquals("VIP member", ((TextView) mine().findViewById(R.id.tv_tip_title)).getText().toString());
        assertEquals(View.VISIBLE, mine().findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.GONE, mine().findViewById(R.id.tv_open).getVisibility());
    }
}
