/*
 * Retrofit interface with one POST that creates a payment for an order. It puts orderId into the
 * {order_id} path segment and sends the request object as the body.
 */
package app.payment;

import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

public interface OrderPaymentApi {

  @POST("/oc/orders/{order_id}/create_payment")
  Observable<OrderPayment> createOrderPayment(
      @Path(value = "order_id") String orderId,
      @Body RequestCreateOrderPayment request);
}
