package app.payment;

import com.google.renamedgson.JsonObject;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.payment.model.AlipayOrder;
import com.solvilix.biz.payment.model.WechatOrder;

import rl.a_2;
import rl.i_2;
import rl.o_2;
import sl.d_2;

/**
 * Payment api.
 */
public interface PaymentApi {

  /**
   * Order API
   */
  @o_2("api/v2/pay/wechatpay/mobile/request/") d_2<SBResponse<WechatOrder>> createWechatOrder(
      @i_2("X-Appname") String appName, @a_2 JsonObject request);

  /**
   * Same shape as the order call above: the app name and a JSON request, with the result wrapped
   * in SBResponse.
   */
  @o_2("api/v2/pay/alipay/mobile/request/") d_2<SBResponse<AlipayOrder>> createAlipayOrder(
      @i_2("X-Appname") String appName, @a_2 JsonObject request);
}
