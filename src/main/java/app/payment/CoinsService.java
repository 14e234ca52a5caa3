/*
 * Lazily creates one shared CoinsService using double-checked locking on a volatile field. Only
 * the first caller's Context reaches the factory's debug instance; contexts passed later are
 * ignored.
 */
package app.payment;

import android.content.Context;

import app.net.ApiClientFactory;

public class CoinsService {
  public CoinsApi api;
  public static volatile CoinsService instance;

  public CoinsService(CoinsApi api) {
    this.api = api;
  }

  public static CoinsService getInstance(Context context) {
    if (instance != null) {
      return instance;
    }

    synchronized (CoinsService.class) {
      if (instance != null) {
        return instance;
      }

      ApiClientFactory baseFactory = ApiClientFactory.getDebugInstance(context);

      instance = new CoinsService(baseFactory.service.create(CoinsApi.class));

      return instance;
    }
  }
}
