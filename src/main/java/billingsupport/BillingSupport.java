package billingsupport;

import android.content.Context;
import android.util.Log;

/**
 * Billing set-up options, and the shared context and log that billing code writes to.
 */
public class BillingSupport {

    public static Context context;

    public final boolean enablePendingPurchases;

    public final boolean enablePrepaidPlans;

    public final Object extra;

    public BillingSupport(boolean enablePendingPurchases, boolean enablePrepaidPlans, Object extra) {
        this.enablePendingPurchases = enablePendingPurchases;
        this.enablePrepaidPlans = enablePrepaidPlans;
        this.extra = extra;
    }

    public static void log(String message) {
        Log.i("Billing", message);
    }
}
