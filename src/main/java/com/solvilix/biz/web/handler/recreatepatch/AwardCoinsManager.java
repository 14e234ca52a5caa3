/*
 * Builds the AwardCoinsApi implementation when constructed, creating it from the service of the
 * debug ApiClientFactory obtained for the given Context.
 */
package com.solvilix.biz.web.handler.recreatepatch;

import android.content.Context;

import api.ApiProviderBase;
import app.net.ApiClientFactory;

public class AwardCoinsManager extends ApiProviderBase {

  public static volatile AwardCoinsManager instance = null;

  public AwardCoinsApi api;

  public AwardCoinsManager(Context context) {
    ApiClientFactory factory = ApiClientFactory.getDebugInstance(context);
    api = factory.service.create(AwardCoinsApi.class);
  }

}
