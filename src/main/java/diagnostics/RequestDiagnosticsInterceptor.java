/*
 * An OkHttp interceptor whose intercept wraps the rest of the chain and, only when that throws
 * IOException, calls describeNetwork to add the connectivity state to a warning log.
 */
package diagnostics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request that fails with an I/O error, with the device's connectivity at that moment,
 * then rethrows the error unchanged. Successful calls pass through untouched.
 */
public class RequestDiagnosticsInterceptor implements Interceptor {

    public final Context context;

    public RequestDiagnosticsInterceptor(Context context) {
        // Only the application context is kept, so the interceptor does not hold on to an
        // activity; a null context makes describeNetwork answer "unknown".
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // redact() keeps only the scheme, host and port of the URL in the log.
            Log.w("SBClient", String.format("request failed: %s %s, network: %s",
                    request.method(), request.url().redact(), describeNetwork()), e);
            // Rethrowing the same exception lets callers see the failure exactly as before.
            throw e;
        }
    }

    public String describeNetwork() {
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Example: a connected Wi-Fi network gives "WIFI connected", and no active network gives
        // "none".
        return info == null ? "none" : info.getTypeName() + (info.isConnected() ? " connected" : " not connected");
    }
}
