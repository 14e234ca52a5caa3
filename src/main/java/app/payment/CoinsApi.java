/*
 * Retrofit interface for coins: a GET lists the purchasable items and a POST creates an order from
 * the request body. Both return RxJava Observables, so a call is sent only on subscription.
 */
package app.payment;

import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.payment.api.model.RequestCreateCoinsOrder;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface CoinsApi {

  @GET("/oc/coins/coins_items")
  Observable<CoinsItems> getCoinsItems();

  @POST("/oc/coins/coins_order")
  Observable<CoinsOrder> createCoinsOrder(
      @Body RequestCreateCoinsOrder request);
}
