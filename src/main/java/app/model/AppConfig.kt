package app.model

import android.graphics.Typeface
import androidx.core.view.r_2
import app.net.HttpClient
import app.net.HttpClientImpl
import kotlin.jvm.internal.o_2

object AppConfig {
    var networkClient: HttpClient = HttpClientImpl(r_2(), o_2(), null)
    
    var defaultTypeface: Typeface = Typeface.DEFAULT
    
    var sentinel: Sentinel = Sentinel()
    
    @JvmField
    var settings: Settings2? = null
    
    /**
     * A set, so adding the same callback twice keeps one entry.
     */
    val listeners: MutableSet<Callback> = HashSet()

    /**
     * Built on first call and reused after that. Because settings is a public field, it can also
     * be replaced directly.
     */
    fun getSettings(): Settings2 {
        if (settings == null) {
            settings = Settings2()
        }
        return settings!!
    }
    
    fun addListener(callback: Callback) {
        listeners.add(callback)
    }
    
    class Sentinel()
    
    interface Callback { fun run() }
    
    class Settings2 {
        var maxEntries = 128
        var initialCapacity = 32
        var threadCount = 16
        var retryCount = 16
        var queueSize = 256
        var maxBytes = 4096
        var maxItems = 256
        var chunkSize = 1024
        var maxDepth = 8
    }
}
