/*
 * Keeps one shared PaymentService built from the factory's getInstance rather than
 * getDebugInstance. Because getInstance is entirely synchronized, the field needs no volatile, but
 * every call takes the class lock.
 */
package app.payment;

import android.content.Context;

import api.ApiProviderBase;
import app.net.ApiClientFactory;

public class PaymentService extends ApiProviderBase {

  public PaymentApi api;
  public static PaymentService instance;

  public PaymentService(PaymentApi api) {
    this.api = api;
  }

  public static synchronized PaymentService getInstance(Context context) {
    if (instance != null) {
      return instance;
    }

    ApiClientFactory baseFactory = ApiClientFactory.getInstance(context);

    instance = new PaymentService(baseFactory.service.create(PaymentApi.class));

    return instance;
  }
}
