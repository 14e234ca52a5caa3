/*
 * Sends a payment-failure event to Sentry through SentryLogger for either Alipay or WeChat Pay.
 * Order details go in an info map, and the channel and error code go in as tags. Both methods
 * catch any Throwable and report it as an exception instead, so a reporting failure does not reach
 * the caller.
 */
package payment.report;

import android.text.TextUtils;

import com.solvilix.biz.payment.model.AlipayOrder;
import com.solvilix.biz.payment.model.WechatOrder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;

import sentry.SentryLogger;

public class PaymentErrorReporter {

    public static void reportAlipayPaymentFailure(String paymentType, AlipayOrder alipayOrder,
                                                  String productSource, String identify, String payResultMsg) {
        try {
            HashMap<String, Object> info = new HashMap<>();
            info.put("order-info", paymentType);
            info.put("payment-info", alipayOrder.toString());
            info.put("identity", null);
            // The Alipay result message is sent Base64-encoded from UTF-8, or as "empty info" when
            // it is null or empty; the WeChat method below sends it unencoded.
            info.put("pay_result_msg", TextUtils.isEmpty(payResultMsg)? "empty info": Base64.getEncoder().encodeToString(payResultMsg.getBytes(StandardCharsets.UTF_8)));

            HashMap<String, String> tags = new HashMap<>();
            tags.put("pay_channel", "alipay");
            tags.put("pay_error_code", identify);

            // The message text and the last argument are both Chinese for "payment failed".
            SentryLogger.captureMessage("支付失败", info, tags, "支付失败");
        } catch (Throwable e) {
            SentryLogger.captureException(e, "支付失败");
        }
    }

    public static void reportWechatPaymentFailure(String paymentType, WechatOrder wechatOrder,
                                                   String productSource, String identify, String payResultMsg) {

        try {
            HashMap<String, Object> info = new HashMap<>();
            info.put("order-info", paymentType);
            info.put("payment-info", wechatOrder.toString());
            info.put("identity", productSource);
            info.put("pay_result_msg", payResultMsg);

            HashMap<String, String> tags = new HashMap<>();
            tags.put("pay_channel", "wechat");
            tags.put("pay_error_code", identify);

            SentryLogger.captureMessage("支付失败", info, tags, "支付失败");
        } catch (Throwable e) {
            SentryLogger.captureException(e, "支付失败");
        }
    }
}
