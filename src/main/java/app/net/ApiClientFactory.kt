package app.net

import android.content.Context
import android.text.TextUtils
import converter.DefaultConverterFactory
import app.cookie.CookieJarAdapter
import app.cookie.PersistentCookieStore
import app.diagnostics.ConnectionDiagnosticsInterceptor
import diagnostics.RequestDiagnosticsInterceptor
import gsonconverter.GsonResponseConverterFactory
import app.net2.HexUtil
import interceptor.AppInterceptor
import monitor.MonitorInterceptor
import app.pool.ConnectionHolder
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.Protocol
import okhttp3.l_2
import okhttp3.n_2
import okhttp3.u_2
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.w_2

class ApiClientFactory {

    lateinit var service: w_2

    @JvmField
    var okHttpClient: u_2? = null


    companion object {
        @Volatile
        @JvmField
        var sharedClient: u_2? = null

        @JvmField
        var restBaseUrl = "https://rest.learnhub.example/"

        @JvmField
        var apiBaseUrl = "https://apiv3.learnhub.example/"

        @JvmField
        var config: ClientConfig? = null

        /**
         * One factory per base URL, guarded by the companion lock through the synchronized
         * accessors.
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
            val jxDebugRestEndpoint = context?.getSharedPreferences("solvilix_common", Context.MODE_PRIVATE)
                    ?.getBoolean("debug_http", false) ?: false
            // With no context the debug flag reads false. An empty debug URL falls back to
            // apiBaseUrl.
            val apiBaseUrlFromSharedPreferences = if (jxDebugRestEndpoint) ApiConfig.getApiBaseUrl(context) else apiBaseUrl
            return getInstanceForUrl(context, if (TextUtils.isEmpty(apiBaseUrlFromSharedPreferences)) apiBaseUrl else apiBaseUrlFromSharedPreferences)
        }

        @JvmStatic
        @Synchronized
        fun getInstanceForUrl(context: Context?, endpoint: String): ApiClientFactory {
            return instances[endpoint] ?: let {
                // Example: a field named userName maps to the JSON key user_name.
                val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                val instance = ApiClientFactory()
                instance.okHttpClient = buildOkHttpClient(context)
                val service = w_2.b_2();
                service.a(endpoint)
                service.b = instance.okHttpClient

                // Created once and shared by every factory, under the same lock.
                if (DefaultConverterFactory.instance == null) {
                    DefaultConverterFactory.instance = DefaultConverterFactory()
                }
                // Converter factories are added in order, DefaultConverterFactory ahead of the
                // Gson one.
                service.d.add(DefaultConverterFactory.instance)
                service.d.add(GsonResponseConverterFactory(gson))
                service.e.add(RxJavaCallAdapterFactory(null))
                service.e.add(ApiCallAdapterFactory())

                instance.service = service.b()
                instances[endpoint] = instance
                instance

            }
        }


        @JvmStatic
        @Synchronized
        fun buildOkHttpClient(context: Context?): u_2 {

            // Once built, the client is shared by every endpoint. Later changes to config or
            // context have no effect on it.
            sharedClient?.let {
                return it
            }
            val builder = u_2.a_2()
            builder.j = CookieJarAdapter(PersistentCookieStore.getInstance(context))
            builder.c.add(AppInterceptor())
            builder.c.add(MonitorInterceptor())
            builder.c.add(RequestDiagnosticsInterceptor(context))
            builder.d.add(ConnectionDiagnosticsInterceptor())

            // With no config, the builder keeps its own pool, timeout and dispatcher defaults.
            val clientConfig = config
            clientConfig?.run {
                // Idle connections are kept alive for five minutes.
                builder.b = ConnectionHolder(poolSize, 5L, TimeUnit.MINUTES)

                // Config durations are in milliseconds.
                builder.t = HexUtil.checkDuration("timeout", this.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
                builder.u = HexUtil.checkDuration("timeout", this.writeTimeout.toLong(), TimeUnit.MILLISECONDS)
                builder.s = HexUtil.checkDuration("timeout", this.readTimeout.toLong(), TimeUnit.MILLISECONDS)
                builder.v = HexUtil.checkDuration("interval", this.pingInterval.toLong(), TimeUnit.MILLISECONDS)
                builder.a = l_2().apply {
                    this.d(this@run.maxRequests)
                    this.e(this@run.maxRequestsPerHost)
                }
            }

            if (clientConfig != null && clientConfig.http2Enabled) {
                // Both protocol lists include HTTP_1_1.
                builder.c(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1))
            } else {
                builder.c(PROTOCOLS)
            }

            clientConfig?.loggingInterceptor?.let {
                builder.b(it)
            }

            if (clientConfig != null && clientConfig.secureEnabled) {
                builder.l = DnsResolver(context)
            }

            sharedClient = builder.let { u_2(it) }
            return sharedClient!!
        }

    }


    /**
     * Every field starts at zero or false until it is set. Durations are read as milliseconds.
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
        @JvmField var loggingInterceptor: n_2.b_2? = null
        @JvmField var secureEnabled = false
    }

}
