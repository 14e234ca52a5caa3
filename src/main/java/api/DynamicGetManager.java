/*
 * Builds one DynamicGetManager lazily with double-checked locking. Its DynamicGetApi is created
 * from the Retrofit service of ApiClientFactory.
 */
package api;

import android.content.Context;

import app.net.ApiClientFactory;
import media.DynamicGetApi;

/**
 * Holds the Retrofit service that fetches any URL as a stream (images, audio, PDFs).
 */
public class DynamicGetManager extends ApiProviderBase {

    /**
     * Volatile, so a thread passing the unlocked null check sees a fully built instance.
     */
    public static volatile DynamicGetManager instance;

    public DynamicGetApi api;

    public static DynamicGetManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DynamicGetManager.class) {
                // The second check stops two threads that both passed the first check from
                // building two instances.
                if (instance == null) {
                    instance = new DynamicGetManager(ApiClientFactory.getInstance(context).service.create(DynamicGetApi.class));
                }
            }
        }
        return instance;
    }

    public DynamicGetManager(DynamicGetApi api) {
        this.api = api;
    }
}
