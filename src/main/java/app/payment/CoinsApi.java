package app.payment;

import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.payment.api.model.RequestCreateCoinsOrder;

import rl.a_2;
import rl.f_2;
import rl.o_2;
import sl.d_2;

public interface CoinsApi {

  /**
   * Both calls return bare models, not SBResponse wrappers as in PaymentApi.
   */
  @f_2("/oc/coins/coins_items")
  d_2<CoinsItems> getCoinsItems();

  @o_2("/oc/coins/coins_order")
  d_2<CoinsOrder> createCoinsOrder(
      @a_2 RequestCreateCoinsOrder request);
}
