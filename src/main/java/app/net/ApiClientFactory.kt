/*
 * Creates Retrofit services, caching one per base URL, all over a single OkHttpClient. getInstance
 * and getDebugInstance pick a base URL and pass it to getInstanceForUrl, which returns the cached
 * instance or builds one with converters and call adapters over the client from buildOkHttpClient.
 * That client is built once from the optional companion config and returned on every later call.
 * The factory methods are synchronized, guarding instances and sharedClient.
 */
package app.net

import android.content.Context
import android.text.TextUtils
import converter.DefaultConverterFactory
import app.cookie.CookieJarAdapter
import app.cookie.PersistentCookieStore
import app.diagnostics.ConnectionDiagnosticsInterceptor
import diagnostics.RequestDiagnosticsInterceptor
import interceptor.AppInterceptor
import monitor.MonitorInterceptor
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

class ApiClientFactory {

    /**
     * Set in getInstanceForUrl before the instance is cached; reading it on a directly constructed
     * instance throws UninitializedPropertyAccessException.
     */
    lateinit var service: Retrofit

    @JvmField
    var okHttpClient: OkHttpClient? = null


    companion object {
        @Volatile
        @JvmField
        var sharedClient: OkHttpClient? = null

        @JvmField
        var restBaseUrl = "https://rest.learnhub.example/"

        @JvmField
        var apiBaseUrl = "https://apiv3.learnhub.example/"

        /**
         * Must be assigned before the first client is built; null leaves OkHttp's defaults for
         * pool, timeouts and dispatcher and keeps HTTP/1.1 only.
         */
        @JvmField
        var config: ClientConfig? = null

        /**
         * Keyed by the exact endpoint string, so URLs differing only by a trailing slash get
         * separate instances.
         */
        @JvmField
        val instances: MutableMap<String, ApiClientFactory> = HashMap()

        @JvmField
        val PROTOCOLS = Collections.singletonList(Protocol.HTTP_1_1)!!

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): ApiClientFactory {
            return getInstanceForUrl(context, restBaseUrl)
        }


        @JvmStatic
        @Synchronized
        fun getDebugInstance(context: Context?): ApiClientFactory {
            // A null context or a false debug_http flag keeps apiBaseUrl; when the flag is set, an
            // empty stored URL also falls back to it.
            val jxDebugRestEndpoint = context?.getSharedPreferences("solvilix_common", Context.MODE_PRIVATE)
                    ?.getBoolean("debug_http", false) ?: false
            val apiBaseUrlFromSharedPreferences = if (jxDebugRestEndpoint) ApiConfig.getApiBaseUrl(context) else apiBaseUrl
            return getInstanceForUrl(context, if (TextUtils.isEmpty(apiBaseUrlFromSharedPreferences)) apiBaseUrl else apiBaseUrlFromSharedPreferences)
        }

        @JvmStatic
        @Synchronized
        fun getInstanceForUrl(context: Context?, endpoint: String): ApiClientFactory {
            return instances[endpoint] ?: let {
                // Maps camelCase fields to snake_case JSON keys, e.g. userName to user_name.
                val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                val instance = ApiClientFactory()
                instance.okHttpClient = buildOkHttpClient(context)
                val service = Retrofit.Builder()
                // Retrofit rejects a base URL whose path does not end in '/', so endpoints must
                // keep the trailing slash.
                service.baseUrl(endpoint)
                service.client(instance.okHttpClient!!)

                if (DefaultConverterFactory.instance == null) {
                    DefaultConverterFactory.instance = DefaultConverterFactory()
                }
                // Retrofit asks converter factories in the order added, so the shared default
                // converter gets first refusal and Gson, which accepts any type, comes last.
                service.addConverterFactory(DefaultConverterFactory.instance!!)
                service.addConverterFactory(GsonConverterFactory.create(gson))
                service.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                service.addCallAdapterFactory(ApiCallAdapterFactory())

                instance.service = service.build()
                instances[endpoint] = instance
                instance

            }
        }


        @JvmStatic
        @Synchronized
        fun buildOkHttpClient(context: Context?): OkHttpClient {

            // The context matters only on this first build, for the cookie store, request
            // diagnostics and DNS resolver; later contexts are ignored.
            sharedClient?.let {
                return it
            }
            val builder = OkHttpClient.Builder()
            builder.cookieJar(CookieJarAdapter(PersistentCookieStore.getInstance(context)))
            // Application interceptors run in the order added; the network interceptor sees each
            // network request, including redirects and retries.
            builder.addInterceptor(AppInterceptor())
            builder.addInterceptor(MonitorInterceptor())
            builder.addInterceptor(RequestDiagnosticsInterceptor(context))
            builder.addNetworkInterceptor(ConnectionDiagnosticsInterceptor())

            val clientConfig = config
            clientConfig?.run {
                // poolSize caps idle connections, each kept alive five minutes; timeouts and ping
                // interval are milliseconds, where 0 means no timeout and no pings.
                builder.connectionPool(ConnectionPool(poolSize, 5L, TimeUnit.MINUTES))

                builder.connectTimeout(this.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
                builder.writeTimeout(this.writeTimeout.toLong(), TimeUnit.MILLISECONDS)
                builder.readTimeout(this.readTimeout.toLong(), TimeUnit.MILLISECONDS)
                builder.pingInterval(this.pingInterval.toLong(), TimeUnit.MILLISECONDS)
                builder.callTimeout(this.callTimeout.toLong(), TimeUnit.MILLISECONDS)
                builder.retryOnConnectionFailure(this.retryOnFailure)
                builder.dispatcher(Dispatcher().apply {
                    this.maxRequests = this@run.maxRequests
                    this.maxRequestsPerHost = this@run.maxRequestsPerHost
                })
            }

            if (clientConfig != null && clientConfig.http2Enabled) {
                // OkHttp requires HTTP/1.1 in the list, so HTTP/2 is offered alongside it rather
                // than alone.
                builder.protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1))
            } else {
                builder.protocols(PROTOCOLS)
            }

            clientConfig?.loggingInterceptor?.let {
                builder.eventListenerFactory(it)
            }

            if (clientConfig != null && clientConfig.secureEnabled) {
                builder.dns(DnsResolver(context))
            }

            sharedClient = builder.let { it.build() }
            return sharedClient!!
        }

    }


    /**
     * Read once by buildOkHttpClient; fields left unset stay zero or false.
     */
    class ClientConfig internal constructor() {

        @JvmField var poolSize = 0
        @JvmField var readTimeout = 0
        @JvmField var connectTimeout = 0
        @JvmField var writeTimeout = 0
        @JvmField var maxRequests = 0
        @JvmField var maxRequestsPerHost = 0
        @JvmField var http2Enabled = false
        @JvmField var pingInterval = 0
        @JvmField var loggingInterceptor: EventListener.Factory? = null
        @JvmField var secureEnabled = false
        @JvmField var callTimeout = 0
        @JvmField var retryOnFailure = false
        @JvmField var debug = false
    }

}
