/*
 * Retrofit interface for two mobile payment providers. Each call sends the app name in the
 * X-Appname header and a raw JsonObject body, and returns an SBResponse-wrapped order. These paths
 * have no leading slash, so they resolve against the base URL's path.
 */
package app.payment;

import com.google.gson.JsonObject;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.payment.model.AlipayOrder;
import com.solvilix.biz.payment.model.WechatOrder;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Payment api.
 */
public interface PaymentApi {

  /**
   * Order API
   */
  @POST("api/v2/pay/wechatpay/mobile/request/") Observable<SBResponse<WechatOrder>> createWechatOrder(
      @Header("X-Appname") String appName, @Body JsonObject request);

  @POST("api/v2/pay/alipay/mobile/request/") Observable<SBResponse<AlipayOrder>> createAlipayOrder(
      @Header("X-Appname") String appName, @Body JsonObject request);
}
