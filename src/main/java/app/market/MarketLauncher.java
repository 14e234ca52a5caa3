/*
 * Opens an app store's details page for the given app id. Extra info becomes a query suffix, and
 * the build's channel name picks the route. On the "xiaomi-channel" build it asks a remote API for
 * a deep link and uses MarketUriFunc to fall back to a plain market URI if that fails. Any other
 * channel emits the market URI directly. The URI is then delivered on the main thread and launched
 * as a VIEW intent, with a short toast if launching throws.
 */
package app.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.mimarket.MiMarketService;

import app.model2.HttpErrorUtils;

import rx.schedulers.Schedulers;

import com.solvilix.biz.market.api.DeepLinkConverter;
import com.solvilix.biz.market.api.MiApi;

import app.net.ApiClientFactory;

import java.util.Map;

import rx.internal.util.ScalarSynchronousObservable;

import rx.Observable;
import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;

public class MarketLauncher {
    public static void openMarket(final Context context, String id, Map<String, String> extraInfo) {
        Observable uri;
        String query = "";
        // Each entry is appended as "&key=value", so {a=1} gives "&a=1". A null or empty map
        // leaves query as "".
        if (extraInfo != null && extraInfo.size() > 0) {
            for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                query += ("&" + entry.getKey() + "=" + entry.getValue());
            }
        }
        String channel;
        try {
            // The looked-up channel gets a "-channel" suffix. If the lookup throws, "unknown" is
            // used, which never matches the branch below, so the plain URI is emitted.
            channel = HttpErrorUtils.getChannel(context, "solvilix") + "-channel";
        } catch (Exception e) {
            e.printStackTrace();
            channel = "unknown";
        }
        if ("xiaomi-channel".equals(channel)) {
            MiMarketService service;
            // lazily created shared instance
            synchronized (MiMarketService.class) {
                // The null check and assignment both happen under the class lock, so concurrent
                // callers here build the service only once.
                if (MiMarketService.instance == null) {
                    MiMarketService.instance = new MiMarketService(ApiClientFactory.getInstance(context).service.create(MiApi.class));
                }
                service = MiMarketService.instance;
            }
            String packageId = context.getPackageName();
            final String packageId2 = id;
            // DeepLinkConverter maps the API response to a URI. On any error, onErrorResumeNext
            // swaps in the plain market URI built from the same id and query, so the subscriber
            // still gets a value.
            uri = service.api
                    .getDeepLink(id, packageId, "1")
                    .map(new DeepLinkConverter(service))
                    .onErrorResumeNext(new MarketUriFunc(packageId2, query));
        } else {
            uri = ScalarSynchronousObservable.create("market://details?id=" + id + query);
        }
        // subscribeOn(io) keeps the network request off the main thread. observeOn(mainThread)
        // makes onNext run where startActivity and Toast can be called.
        uri.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        String uri = (String) o;
                        // Any exception from startActivity, for example when nothing handles the
                        // URI, shows the toast instead of propagating.
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(uri);
                            intent.setData(content_url);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
