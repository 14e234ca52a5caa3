/*
 * Holds a context, endpoint and credentials for a client, plus a five-thread executor shared by
 * all instances. Its OkHttp client follows no redirects, never retries on connection failure and
 * keeps no cache.
 */
package app.oss

import android.content.Context
import com.google.android.gms.internal.measurement.o5_2
import okhttp3.OkHttpClient
import java.net.URI
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class OssClient(
    var context: Context,
    @Volatile var endpoint: URI,
    var credentials: o5_2
) {

    companion object {
        val executor: ExecutorService = Executors.newFixedThreadPool(5)
    }

    var httpClient: OkHttpClient = OkHttpClient.Builder().apply {
        followRedirects(false)
        followSslRedirects(false)
        retryOnConnectionFailure(false)
        cache(null)
        // EventListener-style hook EndpointInterceptor acts as hostname verifier, given this
        // client and the endpoint as it was at construction.
        hostnameVerifier(EndpointInterceptor(this@OssClient, endpoint))
    }.build()

}
