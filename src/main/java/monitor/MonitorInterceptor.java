package monitor;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives each request a W3C "traceparent" header (version 00, a random trace id and span id,
 * sampled) unless it already has one, so the network trace line can name the call.
 */
public class MonitorInterceptor implements Interceptor {

    public static final SecureRandom random = new SecureRandom();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("traceparent") != null) {
            return chain.proceed(request);
        }
        String traceparent = "00-" + randomHex(16) + "-" + randomHex(8) + "-01";
        return chain.proceed(request.newBuilder().header("traceparent", traceparent).build());
    }

    public static String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(byteCount * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
