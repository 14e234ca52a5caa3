/*
 * Wraps each OkHttp call: on success it logs one line with the status code, method, URL path and
 * traceparent header. On any throwable it logs a snapshot of the request and connection, then
 * rethrows the original error. The snapshot covers protocol, socket flags and route, plus
 * describeConnection's health and HTTP/2 ping state, which it reads through reflection on private
 * fields. A failure while building the snapshot is caught and logged on its own, so the caller
 * still receives the original error.
 */
package app.diagnostics

import android.annotation.SuppressLint
import logging.ChunkString
import logging.Logger
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.http2.Http2Connection

class ConnectionDiagnosticsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originReq = chain.request()
        return try {
            // logRequestTrace swallows its own failures, so a logging problem never changes the
            // response returned here.
            val res = chain.proceed(originReq)
            logRequestTrace(res)
            res
        } catch (error: Throwable) {
            // The snapshot runs inside runCatching so that errors from the cast or reflection
            // below do not replace the error rethrown at the end.
            kotlin.runCatching {
                val reqBrief = String.format("request: %s, method: %s", originReq.url.redact(), originReq.method)
                // OkHttp only supplies a connection to network interceptors; when this is
                // registered as an application interceptor the value is null and only the request
                // brief is logged.
                val conn = chain.connection()
                if (conn == null) {
                    Logger.error("SBClient", "$reqBrief, connection is null, can not get more info", error)
                    return@runCatching
                }
                // A non-RealConnection throws ClassCastException here, which ends up in the
                // "snapshot error" log instead.
                val realConn = conn as RealConnection
                val protocol = realConn.protocol()
                val routeBrief = realConn.route()?.let {
                    val address = it.socketAddress
                    // An unresolved socket address has no InetAddress, so only host and port are
                    // reported.
                    val ipInfo = address.address?.let { ip -> String.format("[ip: %s]", ip.hostAddress) } ?: "no info"
                    String.format("[host: %s, port: %s, address: %s]", address.hostName, address.port, ipInfo)
                } ?: "has no route info"
                val socketBrief = realConn.socket()?.let {
                    String.format(
                        "[socket closed: %s, bound %s, connected %s, I %s, O %s]",
                        it.isClosed,
                        it.isBound,
                        it.isConnected,
                        it.isInputShutdown,
                        it.isOutputShutdown,
                    )
                } ?: "has no socket info"
                val snapshot = String.format(
                    "%s, protocol: %s, %s, %s, %s",
                    reqBrief,
                    protocol,
                    socketBrief,
                    routeBrief,
                    describeConnection(conn)
                )
                Logger.error("SBClient", snapshot, error)
            }.onFailure {
                Logger.error("SBClient", "snapshot error", it)
            }
            throw error
        }
    }

    /**
     * Builds text such as "health: true, shutdown: false, degradedPongsReceived: 0, ...";
     * isHealthy(false) skips the extensive socket checks.
     */
    fun describeConnection(connection: Connection): String {
        if (connection !is RealConnection) {
            return "can not get health info"
        }
        val isHealth = connection.isHealthy(false)
        val sb = StringBuilder()
        sb.append("health: ").append(isHealth)
        // Any missing field or access failure is logged and the builder keeps whatever was
        // appended before it, so the result may be partial.
        try {
            val realConnectionClazz = RealConnection::class.java
            val http2ConnectionFiled = realConnectionClazz.getDeclaredField("http2Connection")
            http2ConnectionFiled.isAccessible = true
            val http2Connection = http2ConnectionFiled.get(connection)


            // The field is only set for HTTP/2 connections, so an HTTP/1.1 connection yields just
            // the health flag.
            if (null != http2Connection) {
                val h2Clazz = Http2Connection::class.java
                val shutdownFiled = h2Clazz.getDeclaredField("isShutdown")
                shutdownFiled.isAccessible = true
                sb.append(", shutdown: ").append(shutdownFiled.get(http2Connection))

                val degradedPongsReceived = h2Clazz.getDeclaredField("degradedPongsReceived")
                degradedPongsReceived.isAccessible = true
                sb.append(", degradedPongsReceived: ").append(degradedPongsReceived.get(http2Connection))

                val degradedPingsSent = h2Clazz.getDeclaredField("degradedPingsSent")
                degradedPingsSent.isAccessible = true
                sb.append(", degradedPingsSent: ").append(degradedPingsSent.get(http2Connection))

                val degradedPongDeadlineNs = h2Clazz.getDeclaredField("degradedPongDeadlineNs")
                degradedPongDeadlineNs.isAccessible = true
                sb.append(", degradedPongDeadlineNs: ").append(degradedPongDeadlineNs.get(http2Connection))

                // The current time is appended so the logged pong deadline can be compared against
                // it.
                sb.append(", current: ").append(System.nanoTime())
            }

        } catch (e: Throwable) {
            Logger.thr("SBClient", e)
        }
        return sb.toString()
    }

    @SuppressLint("DefaultLocale")
    fun logRequestTrace(res: Response): Response {
        kotlin.runCatching {
            val req = res.request
            // code, method, url, traceId
            val context = ChunkString(256).append(res.code).append(',').append(req.method).append(',')
            req.url.let { url ->
                val urlStr = url.toString()
                // path starts at the first '/' after "scheme://"
                val start = urlStr.indexOf('/', url.scheme.length + 3)
                val end = run {
                    val end = urlStr.length
                    // Query and fragment are cut off at the first '?' or '#' so that parameters
                    // never reach the log.
                    for (i in start..<end) {
                        if ("?#".indexOf(urlStr[i]) >= 0) {
                            return@run i
                        }
                    }
                    end
                }
                context.append(urlStr, start, end).append(',')
            }
            context.append(req.header("traceparent"))
            log(context.burnAfterReading())
        }
        // The same response is returned whether or not logging succeeded, because failures inside
        // runCatching are discarded.
        return res
    }

    companion object {
        @JvmStatic
        fun log(message: String) {
            Logger.i("SBClient", message)
        }
    }
}
