package app.mimarket;

import com.solvilix.biz.market.api.MiApi;

/** The one shared client of the store's deep-link API, created by MarketLauncher on first use. */
public class MiMarketService {

    public static MiMarketService instance;

    public final MiApi api;

    public MiMarketService(MiApi api) {
        this.api = api;
    }
}
