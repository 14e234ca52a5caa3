package app.net

import android.content.Context
import okhttp3.Dns
import java.net.InetAddress

/**
 * The resolver used when the client config asks for secure DNS. No encrypted resolver is built
 * in, so names are looked up by the system resolver.
 */
class DnsResolver(private val context: Context?) : Dns {

    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
