/*
 * Lazily builds one shared holder for the time zone service, created through a Retrofit client
 * from ApiClientFactory on the first call.
 */
package app.timezone;

import android.content.Context;

import app.net.ApiClientFactory;

public class TimezoneApiHolder {
    /**
     * Typed as Object, so callers cast it to TimezoneApi.
     */
    public Object service;

    public static volatile TimezoneApiHolder INSTANCE;

    /**
     * The whole body runs under the class lock, and the context is used only on the first call.
     */
    public static TimezoneApiHolder getInstance(Context context) {
        synchronized (TimezoneApiHolder.class) {
            if (INSTANCE == null) {
                synchronized (TimezoneApiHolder.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new TimezoneApiHolder((TimezoneApi) ApiClientFactory.getDebugInstance(context).service.create(TimezoneApi.class));
                    }
                }
            }
            return INSTANCE;
        }
    }

    public TimezoneApiHolder(Object service) {
        this.service = service;
    }

}
