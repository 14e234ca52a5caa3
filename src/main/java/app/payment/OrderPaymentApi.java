package app.payment;

import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;

import rl.a_2;
import rl.o_2;
import rl.s_2;
import sl.d_2;

public interface OrderPaymentApi {

  /**
   * orderId replaces the {order_id} placeholder in the path. The result is a bare OrderPayment
   * model.
   */
  @o_2("/oc/orders/{order_id}/create_payment")
  d_2<OrderPayment> createOrderPayment(
      @s_2(value = "order_id") String orderId,
      @a_2 RequestCreateOrderPayment request);
}
