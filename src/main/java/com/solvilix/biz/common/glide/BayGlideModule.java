/*
 * Configures Glide. A factory built over one OkHttp client is handed to the registry for GlideUrl
 * and InputStream. Every call on that client gets its own ChannelEventListener and passes through
 * a ChannelInterceptor. ImagePoolHeaderParser is put ahead of the other header parsers.
 * applyOptions hands the builder a four-thread source executor and a LayeredArrayPool, and below
 * Android O a custom MemorySizeCalculator.
 */
package com.solvilix.biz.common.glide;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import cache.MemorySizeCalculator;

import java.io.InputStream;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import executor.GlideExecutor;

import model.GlideUrl;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

import module.GlideModule;

import network.ChannelEventListener;
import network.ChannelInterceptor;

import imagepool.ImagePoolHeaderParser;
import imagepool.LayeredArrayPool;

/**
 * Glide 配置
 */
@Keep
public class BayGlideModule implements GlideModule {

    /**
     * Built once per module instance and shared by every request made through the factory created
     * in registerComponents.
     */
    public OkHttpClient mOkHttpClient;

    public BayGlideModule() {
        Log.i("BayGlideModule", "create instance");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Returns a new listener for each Call, so no listener state is shared between requests.
        builder.eventListenerFactory(new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                return new ChannelEventListener();
            }
        });
        // Added as an application interceptor, so it runs once per call rather than once per
        // network attempt.
        builder.addInterceptor(new ChannelInterceptor());
        mOkHttpClient = new OkHttpClient(builder);
    }

    private static MemorySizeCalculator createMemSizeCalculator(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O 及以上不设置自定义的内存大小
            return null;
        }
        MemorySizeCalculator.Builder builder = new MemorySizeCalculator.Builder(context);
        builder.d = 1.5f;
        builder.e = 1.5f;
        // 2 * 1024 * 1024 is 2,097,152 bytes.
        builder.f = 2 * 1024 * 1024;
        return new MemorySizeCalculator(builder);
    }

    private static GlideExecutor createSourceExecutor() {
        int bestThreadCount = GlideExecutor.c;
        GlideExecutor.a();
        // Core and maximum sizes match, so the pool never grows past four threads; core threads do
        // not time out by default, so a keep-alive of 0 has no effect.
        int minimumPoolSize = 4;
        int maximumPoolSize = minimumPoolSize;
        long keepAliveTime = 0;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        String name = "bay-glide-source";
        GlideExecutor.UncaughtThrowableStrategy uncaughtThrowableStrategy = GlideExecutor.UncaughtThrowableStrategy.a;

        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Name must be non-null and non-empty, but given: "
                    + name);
        }
        // The PriorityBlockingQueue is unbounded, so work beyond four tasks waits instead of being
        // rejected; it orders tasks by natural ordering, so submitted runnables must be
        // Comparable.
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(
                        minimumPoolSize,
                        maximumPoolSize,
                        keepAliveTime,
                        unit,
                        new PriorityBlockingQueue<Runnable>(),
                        new GlideExecutor.DefaultThreadFactory(
                                name, uncaughtThrowableStrategy, /*preventNetworkOperations=*/ false));

        return new GlideExecutor(executor);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.f = createSourceExecutor();
        builder.d = new LayeredArrayPool();
        builder.i = createMemSizeCalculator(context);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Index 0 puts this parser before those already registered, so it is consulted first.
        registry.getImageHeaderParsers().add(0, new ImagePoolHeaderParser());
        registry.i(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(mOkHttpClient));
    }

}
