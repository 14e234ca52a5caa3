/*
 * Opens a VIP web page, sends the checkout link for one payment channel, and runs the payment
 * activity the page starts. Alipay's screen ends by itself after setup. The WeChat Pay screen
 * waits until the test plays WeChat's cancelled answer through WXPayEntryActivity. Both paths end
 * with the page running handleNativePaymentCancelled().
 */
package com.solvilix.biz.web.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WeChatApp;
import com.talvobex.speaking.WebPage;
import com.talvobex.speaking.wxapi.WXPayEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Alipay and WeChat Pay asked for by a page: the payment screen opens, ends unpaid, and the page
 * hears that the payment was cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseWebEventListenerTest {

    /**
     * Checkout links are this prefix followed by the channel name and its query.
     */
    private static final String CHECKOUT = "solvilix.native.app://oc/";
    /**
     * Set by pageAsksFor so tests can take the activity the page started from it.
     */
    private SolvilixWebPageActivity page;

    @BeforeClass
    public static void startBackend() {
        // Only starts the shared backend; this class never reads the stub itself.
        TestBackend.get();
    }

    /** A web page as the app opens one; the page sends the checkout link of this channel. */
    private WebView pageAsksFor(String channel, String paymentInfo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolvilixWebPageActivity.class)
                .putExtra("url", "https://web.app.example/vip")
                .putExtra("handler", DefaultWebViewListener.class.getCanonicalName());
        page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        WebView web = WebPage.find(page.getWindow().getDecorView());
        // The checkout query is has_callback=1 plus payment_info, whose JSON is appended without
        // URL encoding.
        WebPage.link(web, CHECKOUT + channel + "/?has_callback=1&payment_info=" + paymentInfo);
        return web;
    }

    @Test
    public void alipayEndsUnpaidAndThePageHearsItCancelled() throws Exception {
        WebView web = pageAsksFor("alipay", "{\"orderInfo\":\"out_trade_no=p1&total_amount=9.99\"}");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals("PAY_TYPE_V2", pay.getStringExtra("pay_type"));
        // Setup alone ends the Alipay screen unpaid here; nothing else is done before the checks.
        AliPaymentActivity alipay = Robolectric.buildActivity(AliPaymentActivity.class, pay).setup().get();
        TestBackend.waitForReplies(500);

        assertTrue(alipay.isFinishing());
        assertEquals("handleNativePaymentCancelled()", WebPage.lastScript(web));
    }

    @Test
    public void weChatPayEndsWhenWeChatAnswersCancelledAndThePageHearsIt() throws Exception {
        WebView web = pageAsksFor("wechatpay", "{\"appid\":\"wx0000000000000000\",\"partnerid\":\"1900000000\","
                + "\"prepayid\":\"wxp1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}");
        WechatPaymentActivity wechat = Robolectric.buildActivity(WechatPaymentActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        TestBackend.waitForReplies(500);
        // Unlike Alipay, the WeChat Pay screen stays open until WeChat answers.
        assertTrue(!wechat.isFinishing());

        // WeChatApp answers with a cancel, which starts an intent from the payment screen. Running
        // WXPayEntryActivity on that intent must close both the entry screen and the payment
        // screen.
        WeChatApp.payCancelled(wechat);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(wechat).getNextStartedActivity()).setup().get();
        TestBackend.waitForReplies(500);

        assertTrue(entry.isFinishing());
        assertTrue(wechat.isFinishing());
        assertEquals("handleNativePaymentCancelled()", WebPage.lastScript(web));
    }
}
