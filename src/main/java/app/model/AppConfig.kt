/*
 * Holds process-wide mutable configuration: a replaceable HTTP client, typeface and sentinel, a
 * lazily created Settings2 of numeric limits, and a set of callbacks.
 */
package app.model

import android.graphics.Typeface
import app.client.HttpClient
import app.client.HttpClientImpl

object AppConfig {
    var networkClient: HttpClient = HttpClientImpl()
    
    var defaultTypeface: Typeface = Typeface.DEFAULT
    
    var sentinel: Sentinel = Sentinel()
    
    @JvmField
    var settings: Settings2? = null
    
    /**
     * HashSet keeps one entry per equal callback, so adding the same callback twice stores it
     * once.
     */
    val listeners: MutableSet<Callback> = HashSet()

    @JvmStatic
    fun getSettings(): Settings2 {
        // Builds defaults on first call; a Settings2 assigned to settings directly is returned as
        // is.
        if (settings == null) {
            settings = Settings2()
        }
        return settings!!
    }
    
    @JvmStatic
    fun addListener(callback: Callback) {
        listeners.add(callback)
    }
    
    class Sentinel()
    
    interface Callback { fun run() }
    
    class Settings2 {
        @JvmField
        var maxEntries = 128
        @JvmField
        var nodePoolSize = 32
        @JvmField
        var threadCount = 16
        @JvmField
        var retryCount = 16
        @JvmField
        var queueSize = 256
        @JvmField
        var maxBytes = 4096
        @JvmField
        var maxItems = 256
        @JvmField
        var chunkSize = 1024
        @JvmField
        var maxDepth = 8
    }
}
