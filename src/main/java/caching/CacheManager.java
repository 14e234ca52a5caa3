package caching;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

/**
 * Data sources for one player: read through the disk cache while the holder has one, straight
 * from the source otherwise. Caches are released on one shared background thread.
 */
public class CacheManager implements DataSource.Factory {

    public static HandlerThread releaseThread;
    public static Handler releaseHandler;

    public final CacheHolder cacheHolder = new CacheHolder();
    private final DefaultDataSourceFactory upstreamFactory;

    public CacheManager(Context context) {
        upstreamFactory = new DefaultDataSourceFactory(context);
    }

    @Override
    public DataSource createDataSource() {
        Cache cache;
        synchronized (this) {
            cache = cacheHolder.a;
        }
        DataSource upstream = upstreamFactory.createDataSource();
        return cache == null ? upstream : new CacheDataSource(cache, upstream);
    }

    /**
     * The cache of the current item; null when it plays uncached.
     */
    public static class CacheHolder {
        public Cache a;
    }

    /**
     * Releases the Cache carried as each message's obj.
     */
    public static class ReleaseHandler extends Handler {

        public ReleaseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            ((Cache) msg.obj).release();
        }
    }
}
