/*
 * Describes one request and turns it into a URL string in buildUrl. buildUrl picks the host name,
 * may replace it with a cached resolved address, and stores the name in the Host header. It then
 * appends the encoded object key and the query string, so each call sets or overwrites the Host
 * header.
 */
package app.oss

import com.alibaba.sdk.android.oss.common.HttpMethod
import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import com.alibaba.sdk.android.oss.common.utils.b_2
import com.alibaba.sdk.android.oss.common.utils.c_2
import com.google.android.gms.internal.measurement.o5_2
import java.net.URI
import java.util.Locale
import kotlin.jvm.internal.t_2

class OssRequest(
    var endpoint: URI? = null,
    var bucket: String? = null,
    var objectKey: String? = null,
    var method: HttpMethod? = null,
    var checkCrc: Boolean = true
) {
    var headers: MutableMap<String, String> = HashMap()
    var queryParameters: MutableMap<String, String>? = LinkedHashMap()
    var credentials: o5_2? = null
    var httpDnsEnabled = true
    var body: ByteArray? = null
    var contentType: String? = null

    fun buildUrl(): String {
        val uri1 = endpoint ?: throw IllegalArgumentException("Endpoint haven't been set!")
        val scheme = uri1.scheme
        val host = uri1.host
        var newHost0 = host
        // Hosts ending in one of the listed suffixes get the bucket as a subdomain
        if (t_2.b.any { host.lowercase(Locale.getDefault()).endsWith(it) } && bucket != null) {
            newHost0 = "$bucket.$host"
        }
        var s: String? = null
        if (httpDnsEnabled) {
            // Use a cached resolved address; refresh it in the background once it has expired
            val dns = c_2.d
            val hostObject = dns.a[newHost0]
            // Cached times are compared in seconds, so the current time is divided by 1000 first.
            if (hostObject == null || hostObject.d + hostObject.c < System.currentTimeMillis() / 1000L) {
                dns.b.submit(dns.b_2(newHost0))
            }
            // An entry stays usable 600 seconds past the refresh point. If d plus c is 1000, at
            // second 1300 a refresh is submitted and the cached address is still used; at second
            // 1700 the host name is used instead.
            if (hostObject != null && hostObject.d + hostObject.c + 600L > System.currentTimeMillis() / 1000L) {
                s = hostObject.b
            }
        }
        val str: String = s ?: newHost0
        // The Host header keeps the name even when the URL carries the resolved address.
        headers["Host"] = newHost0
        val urlBuilder = StringBuilder("$scheme://$str")
        objectKey?.also { it ->
            urlBuilder.append("/")
            urlBuilder.append(b_2.a(it, "utf-8"))
        }
        var paramStr: String? = null
        val params = queryParameters
        if (params != null && params.isNotEmpty()) {
            val queryBuilder = StringBuilder()
            var first = true
            // Pairs are joined with & in the map's iteration order, which for the default
            // LinkedHashMap is insertion order.
            params.forEach { (k, v) ->
                if (!first) {
                    queryBuilder.append("&")
                }
                queryBuilder.append(b_2.a(k, "utf-8"))
                // When OSSUtils.b(v) is true, only the encoded key is written, with no equals
                // sign.
                if (!OSSUtils.b(v)) {
                    queryBuilder.append("=").append(b_2.a(v, "utf-8"))
                }
                if (first) {
                    first = false
                }
            }
            paramStr = queryBuilder.toString()
        }
        return if (OSSUtils.b(paramStr)) urlBuilder.toString() else "${urlBuilder}?$paramStr"
    }

}
