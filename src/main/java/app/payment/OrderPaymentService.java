/*
 * Keeps one shared OrderPaymentService, created on first use from the factory's debug instance.
 * The volatile field lets the unlocked first check return without synchronizing, and the second
 * check inside the lock stops concurrent first callers from creating two instances.
 */
package app.payment;

import android.content.Context;

import app.net.ApiClientFactory;

public class OrderPaymentService {
  public OrderPaymentApi api;
  public static volatile OrderPaymentService instance;

  public OrderPaymentService(OrderPaymentApi api) {
    this.api = api;
  }

  public static OrderPaymentService getInstance(Context context) {
    if (instance != null) {
      return instance;
    }

    synchronized (OrderPaymentService.class) {
      if (instance != null) {
        return instance;
      }

      ApiClientFactory baseFactory = ApiClientFactory.getDebugInstance(context);

      instance = new OrderPaymentService(baseFactory.service.create(OrderPaymentApi.class));

      return instance;
    }
  }
}
