// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library, not served on Maven
// Central). Billing answers unpaid: nothing is owned and every purchase flow ends cancelled, unless
// a test itself calls BillingClient.setTestPurchase / addTestProduct. The products on sale are the
// subscriptions of products.json beside this file, and those a test adds.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final List<ProductDetails> TEST_PRODUCTS = new ArrayList<>();
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static Purchase testPurchase;

    /** Test hook: a product that queryProductDetailsAsync will find. */
    public static synchronized void addTestProduct(ProductDetails product) {
        TEST_PRODUCTS.add(product);
    }

    /** Test hook: the next billing flow completes with this purchase instead of being cancelled. */
    public static synchronized void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    /** Test hook: forget test products and purchases. */
    public static synchronized void resetTestState() {
        TEST_PRODUCTS.clear();
        OWNED.clear();
        testPurchase = null;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This is a no-op, and build() checks only the context and listener, whereas the library's
         * builder throws unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private int connectionState = ConnectionState.DISCONNECTED;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    /**
     * This connects and reports OK on the calling thread before returning, and it never calls
     * onBillingServiceDisconnected, where the library binds to the Play service and answers later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = ConnectionState.CONNECTED;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    /**
     * This answers on the calling thread, while the library responds asynchronously. catalog() is
     * reread on each call, so products that a test adds after connecting are found. A product
     * matches only when both its id and its type agree.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        List<ProductDetails> onSale = catalog();
        for (QueryProductDetailsParams.Product wanted : params.getProductList()) {
            for (ProductDetails product : onSale) {
                if (product.getProductId().equals(wanted.getProductId())
                        && product.getProductType().equals(wanted.getProductType())) {
                    found.add(product);
                }
            }
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    /** The products of products.json (stubs/ under the working directory), then the tests' own. */
    private static List<ProductDetails> catalog() {
        List<ProductDetails> products = new ArrayList<>();
        try {
            JSONArray list = new JSONObject(new String(Files.readAllBytes(Paths.get(
                    "stubs/com/android/billingclient/api/products.json")), StandardCharsets.UTF_8)).getJSONArray("products");
            for (int i = 0; i < list.length(); i++) {
                products.add(new ProductDetails(list.getJSONObject(i).toString()));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("billing stand-in products unreadable", e);
        }
        synchronized (BillingClient.class) {
            products.addAll(TEST_PRODUCTS);
        }
        return products;
    }

    /**
     * The outcome reaches the listener before this returns OK, and no checkout screen is shown;
     * the library returns after showing the Play UI and reports the purchase later. A test
     * purchase is used by one flow only.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        }
        Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = testPurchase;
            testPurchase = null;
            if (purchase != null) {
                OWNED.add(purchase);
            }
        }
        if (purchase == null) {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "No payment method here."), null);
        } else {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * This ignores productType and returns every purchase made in this process, by any client.
     */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>());
            return;
        }
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(OWNED);
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned);
    }
}
