/*
 * Drives coin top-up under Robolectric. payFirstPackage signs in, builds ChargeActivity and
 * expects three packages from the backend. It then clicks the first package, picks a payment
 * channel in the latest dialog and returns the intent the charge screen started. That intent
 * builds the Alipay or WeChat payment screen. The Alipay screen is expected to create the payment
 * and then finish with a cancel toast. The WeChat screen, answered with ERR_COMM, stays open with
 * its dialog. In teenager mode the lock screen is requested for a result first, and top-up closes
 * when that result comes back cancelled.
 */
package com.solvilix.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.payment.activity.WechatPaymentActivity;
import com.solvilix.biz.teenager.TeenagerLockActivity;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WeChatApp;
import com.talvobex.speaking.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import teen.mode.TeenagerModeHelper;

/** Coin top-up: a package is ordered and paid through the chosen channel, which ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    /** Signed in, the first coin package is ordered and paid with this channel; returns the payment screen's intent. */
    private static Intent payFirstPackage(String email, int channel) throws Exception {
        TestBackend.signInWithGoogle(email);
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        TestBackend.waitForReplies(1500);
        RecyclerView list = charge.findViewById(R.id.recycler_view);
        // The list is filled from the stub's package list; exactly three items are expected before
        // the first is clicked.
        assertEquals(3, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // channel is a view id inside the channel dialog, such as R.id.container_payment_alipay or
        // R.id.container_payment_wechat.
        ShadowDialog.getLatestDialog().findViewById(channel).performClick();
        TestBackend.waitForReplies(1500);
        return shadowOf(charge).getNextStartedActivity();
    }

    @Test
    public void aCoinOrderPaidWithAlipayEndsUnpaid() throws Exception {
        Intent pay = payFirstPackage("coins.buyer@example.com", R.id.container_payment_alipay);
        // The payment screen is told the pay type through this extra.
        assertEquals("PAY_TYPE_V3", pay.getStringExtra("pay_type"));
        assertTrue(backend.requests().contains("POST /oc/coins/coins_order"));

        AliPaymentActivity alipay = Robolectric.buildActivity(AliPaymentActivity.class, pay).setup().get();
        TestBackend.waitForReplies(1500);
        // The order id comes from the payment intent, so the create_payment path must match the
        // order that was just made.
        assertTrue(backend.requests().contains("POST /oc/orders/" + pay.getStringExtra("order_id") + "/create_payment"));
        assertTrue(alipay.isFinishing());
        // The expected toast text is the one the payment screen shows when payment ends without
        // being paid.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedWeChatPaymentStaysOnItsMessage() throws Exception {
        WechatPaymentActivity wechat = Robolectric.buildActivity(WechatPaymentActivity.class,
                payFirstPackage("coins.wechat@example.com", R.id.container_payment_wechat)).setup().get();
        TestBackend.waitForReplies(1500);

        // The next intent the WeChat screen started builds WXPayEntryActivity, the entry point
        // through which the ERR_COMM answer reaches the payment flow.
        WeChatApp.payAnswered(wechat, BaseResp.ErrCode.ERR_COMM);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(wechat).getNextStartedActivity()).setup();
        TestBackend.waitForReplies(500);
        // After the failed answer the payment screen must stay open and keep its dialog showing.
        assertFalse(wechat.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void teenagerModeAsksForThePasswordAndBackingOutClosesTopUp() throws Exception {
        // Turned on before ChargeActivity is built and without signing in, so the lock request
        // happens during setup.
        TeenagerModeHelper.setEnabled(RuntimeEnvironment.getApplication(), true);
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // peek leaves the request queued, so the same intent can be passed to receiveResult below.
        Intent lock = shadowOf(charge).peekNextStartedActivityForResult().intent;
        assertEquals(TeenagerLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("coins_charge", lock.getStringExtra("key_unlock_biz"));

        // A cancelled result with no data stands for backing out of the lock screen.
        shadowOf(charge).receiveResult(lock, Activity.RESULT_CANCELED, null);
        assertTrue(charge.isFinishing());
    }
}
