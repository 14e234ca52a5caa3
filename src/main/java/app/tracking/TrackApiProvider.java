/*
 * Wraps the TrackApi given to its constructor in an ApiProviderBase subclass.
 */
package app.tracking;

import api.ApiProviderBase;

public class TrackApiProvider extends ApiProviderBase {

  public static TrackApiProvider instance;

  public TrackApi api;

  public TrackApiProvider(TrackApi api) {
    this.api = api;
  }

}
