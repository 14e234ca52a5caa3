/*
 * Gathers unrelated helpers in one singleton: ASCII case conversion and character comparison,
 * saturating and underflow-checked atomic counters, HTTP failure handling and API service
 * creation, colour luminance and blending, MD5 hex hashing, level-gated logging and fixed tracking
 * events. Apart from the public stringValue field and the per-thread buffer that isLightColor
 * writes into, the object holds no changing state of its own. toUpperAscii relies on
 * isLowerCaseAscii, and getAndAddCapped relies on the addSaturated extension. The other methods
 * stand alone and can be called in any order.
 */
package app.util3

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import colors.ColorUtils
import com.google.android.gms.internal.measurement.ba_2
import com.google.android.gms.measurement.internal.c1_2
import com.google.android.gms.measurement.internal.d1_2
import com.google.android.gms.measurement.internal.f1_2
import com.ibm.icu.impl.ICUResourceBundle
import com.ibm.icu.util.ULocale
import com.ibm.icu.util.UResourceBundle
import com.solvilix.base.http.Model
import com.solvilix.base.http.resp.v3.ErrorBody
import com.solvilix.base.http.resp.v3.RespException
import app.util.CoreHelper
import app.net.ApiClientFactory
import app.net.ApiConfig
import io.sentry.config.b_2
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import app.model2.HttpErrorUtils
import retrofit2.adapter.rxjava.HttpException
import retrofit2.Response
import app.tracking2.NoopTracker
import app.tracking2.TrackerRegistry

object AppUtils : c1_2 {

    /**
     * JvmField exposes this as a plain field to Java callers rather than through a getter and
     * setter.
     */
    @JvmField
    var stringValue: String? = null

    /**
     * Shared empty iterator; hasNext is always false, so one instance can be handed out
     * repeatedly.
     */
    val sharedIterator: Iterator<*> = java.util.Collections.emptyIterator<Any>()

    val sharedIterable: Iterable<*> = emptyList<Any>()

    /**
     * Points back at this same object, typed as the c1_2 interface it implements.
     */
    val supplier: c1_2 = this

    // Hands the failure to the completion, then rethrows it
    fun <T> reportDispatchFailure(completion: Continuation<T>, e: Throwable): Nothing {
        // The failure is delivered to the completion before the throw, so both the continuation
        // and the caller's stack see the same exception.
        completion.resumeWith(Result.failure(e))
        throw e
    }

    /**
     * Returns the input instance itself when it has no ASCII capital. Otherwise it copies once at
     * the first capital and converts from there on, e.g. "aBc" copies at index 1 and 'B' (0x42)
     * xor 0x20 gives 'b' (0x62). Characters outside A-Z, including non-ASCII letters, are left
     * unchanged.
     */
    fun toLowerAscii(s: String): String {
        val length = s.length
        var i = 0
        while (i < length) {
            val charAt = s[i]
            if (charAt >= 'A' && charAt <= 'Z') {
                val chars = s.toCharArray()
                while (i < length) {
                    val ch = chars[i]
                    if (ch >= 'A' && ch <= 'Z') {
                        chars[i] = (ch.code xor 0x20).toChar()
                    }
                    i++
                }
                return String(chars)
            }
            i++
        }
        return s
    }

    /**
     * Mirror of toLowerAscii: clearing the 0x20 bit turns 'a'..'z' into 'A'..'Z', and a string
     * without lowercase ASCII is returned as-is.
     */
    fun toUpperAscii(s: String): String {
        val length = s.length
        var i = 0
        while (i < length) {
            if (isLowerCaseAscii(s[i])) {
                val chars = s.toCharArray()
                while (i < length) {
                    val ch = chars[i]
                    if (isLowerCaseAscii(ch)) {
                        chars[i] = (ch.code xor 0x20).toChar()
                    }
                    i++
                }
                return String(chars)
            }
            i++
        }
        return s
    }

    @JvmStatic
    fun recordIgnoreVersion() {
        // The three record methods build the same "mobile_gray" event and differ only in the
        // user_action value passed in.
        val editor = TrackerRegistry.getTracker(
            NoopTracker::class.java
        ).createEvent("mobile_gray")
        // The call that attaches the user_action pair runs while holding the event object's lock,
        // and the following call is made after the lock is released.
        synchronized(editor) {
            editor.b("user_action", "ignore_version")
        }
        editor.d()
    }

    @JvmStatic
    fun recordNotUpdate() {
        val editor = TrackerRegistry.getTracker(
            NoopTracker::class.java
        ).createEvent("mobile_gray")
        synchronized(editor) {
            editor.b("user_action", "not_update")
        }
        editor.d()
    }

    @JvmStatic
    fun recordInstall() {
        val editor = TrackerRegistry.getTracker(
            NoopTracker::class.java
        ).createEvent("mobile_gray")
        synchronized(editor) {
            editor.b("user_action", "install")
        }
        editor.d()
    }

    fun throwHttpError(response: Response<*>) {
        // Returns without throwing when isSuccessful() is true.
        if (response.isSuccessful()) {
            return
        }

        val error = RespException()
        error.httpCode = response.code()
        error.httpMessage = response.message()
        // The whole error body is read into memory and parsed as JSON. The !! makes a failed
        // response without a body throw NullPointerException instead of RespException.
        error.errorBody = Model.fromJson(String(response.errorBody()!!.bytes()), ErrorBody::class.java)

        throw error
    }

    fun buildAudioFrames(audioSpecific: ByteArray): List<ByteArray> {
        // Bytes 10 and 11 are read as an unsigned little-endian 16-bit count and scaled to
        // nanoseconds at 48000 per second. For example, 0x38 and 0x01 give 312, and 312 * 1e9 /
        // 48000 = 6,500,000. The input needs at least 12 bytes.
        val duration = ((audioSpecific[11].toInt() and 0xff shl 8) or (audioSpecific[10].toInt() and 0xff))
            .toLong() * 1000000000L / 48000L
        // The list order is fixed: the untouched input, then the computed duration, then the
        // constant, each of the last two as 8 bytes.
        val frames = ArrayList<ByteArray>(3)
        frames.add(audioSpecific)
        frames.add(longToBytes(duration))
        frames.add(longToBytes(80000000L))
        return frames
    }

    fun longToBytes(x: Long): ByteArray {
        // Uses the platform's native byte order, not big-endian, so the byte layout depends on the
        // device.
        return ByteBuffer
            .allocate(8)
            .order(ByteOrder.nativeOrder())
            .putLong(x)
            .array()
    }

    /** Checks [radix] to be a valid radix for number-to-string and string-to-number conversions. */
    fun checkRadix(radix: Int): Int {
        require(radix in 2..36) { "radix ${radix} was not in valid range ${2..36}" }
        return radix
    }

    @JvmStatic
    fun <T> createApiService(context: Context, apiClass: Class<T>): T {
        val baseUrl = ApiConfig.getApiBaseUrl(context)
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the
        // factory's default base URL.
        return ApiClientFactory.getInstanceForUrl(
            context,
            if (TextUtils.isEmpty(baseUrl)) ApiClientFactory.apiBaseUrl else baseUrl
        )
            .service.create(
                apiClass
            )
    }

    fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
        if (first == second) {
            return true
        }
        if (!ignoreCase) {
            return false
        }
        // Comparing after upper-casing and then again after lower-casing catches characters whose
        // uppercase forms differ but whose lowercase forms match.
        val upperFirst = Character.toUpperCase(first)
        val upperSecond = Character.toUpperCase(second)
        return upperFirst == upperSecond ||
            Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
    }

    /**
     * Atomically adds [elements] to this counter, capping at [Long.MAX_VALUE].
     *
     * @return the value before the addition
     */
    fun AtomicLong.getAndAddCapped(elements: Long): Long {
        // Compare-and-set retry loop: if another thread changes the value between get and
        // compareAndSet, it rereads and tries again. Near the cap, Long.MAX_VALUE - 1 plus 5
        // stores Long.MAX_VALUE.
        while (true) {
            val current = this.get()
            val update = current.addSaturated(elements)
            if (this.compareAndSet(current, update)) {
                return current
            }
        }
    }

    fun isNotFound(exception: Throwable?): Boolean {
        // Null and any other exception type give -1, so the result is true only when an
        // HttpException or RespException carries status 404.
        val code = if (exception is HttpException) (exception as HttpException).code() else if (exception is RespException) (exception as RespException).httpCode else -1
        return code == 404
    }

    fun isLightColor(color: Int): Boolean {
        // An int of 0 returns false without computing luminance.
        if (color != Color.TRANSPARENT) {
            // The XYZ values are written into the shared per-thread buffer
            val tempArray = ColorUtils.tempArray
            var xyz: DoubleArray? = tempArray.get()
            if (xyz == null) {
                xyz = DoubleArray(3)
                tempArray.set(xyz)
            }
            val r: Int = Color.red(color)
            val g: Int = Color.green(color)
            val b: Int = Color.blue(color)
            if (xyz.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }

            val rf: Double
            // Standard sRGB linearisation: small channel values are scaled linearly, and the rest
            // use the 2.4 power curve.
            if (r / 255.0 < 0.04045) {
                rf = r / 255.0 / 12.92
            } else {
                rf =
                    Math.pow((r / 255.0 + 0.055) / 1.055, 2.4)
            }
            val gf: Double
            if (g / 255.0 < 0.04045) {
                gf = g / 255.0 / 12.92
            } else {
                gf =
                    Math.pow((g / 255.0 + 0.055) / 1.055, 2.4)
            }
            val bf: Double
            if (b / 255.0 < 0.04045) {
                bf = b / 255.0 / 12.92
            } else {
                bf =
                    Math.pow((b / 255.0 + 0.055) / 1.055, 2.4)
            }
            xyz[0] = (0.1805 * bf + (0.3576 * gf + 0.4124 * rf)) * 100.0
            xyz[1] = (0.0722 * bf + (0.7152 * gf + 0.2126 * rf)) * 100.0
            xyz[2] = (bf * 0.9505 + (gf * 0.1192 + rf * 0.0193)) * 100.0
            // Only the Y (relative luminance) component decides the result. White gives Y = 100,
            // so 1.0 > 0.5 is true. Mid-grey 128 linearises to about 0.216 per channel, giving
            // false.
            return xyz[1] / 100.0 > 0.5
        } else {
            return false
        }
    }

    /**
     * Combining the two checks also accepts space characters, such as the non-breaking space, that
     * Character.isWhitespace rejects.
     */
    fun isWhitespace(c: Char): Boolean = Character.isWhitespace(c) || java.lang.Character.isSpaceChar(c)

    fun md5Hex(value: String?): String? {
        // Null and "" are returned unchanged rather than hashed.
        if (TextUtils.isEmpty(value)) {
            return value
        }

        try {
            val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
            messageDigest.reset()
            // Kotlin's toByteArray encodes as UTF-8, so the digest is over the UTF-8 bytes.
            messageDigest.update(value!!.toByteArray())
            val diegest: ByteArray = messageDigest.digest()
            val hexString = StringBuilder()
            for (b in diegest) {
                val hex: String = Integer.toHexString(b.toInt() and 0xFF)
                // Pads single-digit bytes, e.g. 0x0A becomes "0a", so the result is always 32
                // lowercase hex characters.
                if (hex.length == 1) {
                    hexString.append('0')
                }
                hexString.append(hex)
            }
            return hexString.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when hashing threw; the caller then gets the original input back.
        return value
    }

    fun blendColor(color: Int, color2: Int, factor: Float): Int {
        // Scales color2's alpha by factor before laying it over color. For example, alpha 255 with
        // factor 0.5 rounds 127.5 up to 128.
        val alpha = Math.round(Color.alpha(color2) * factor)
        val color3 = androidx.core.graphics.ColorUtils.setAlphaComponent(color2, alpha)
        return androidx.core.graphics.ColorUtils.compositeColors(color3, color)
    }

    fun logVerbose(tag: String?, message: String?) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            // The !! throws only when verbose logging is enabled for the tag and message is null.
            Log.v(tag, message!!)
        }
    }

    fun logWarn(tag: String?, message: String?) {
        if (Log.isLoggable(tag, Log.WARN)) {
            // Same gating as logVerbose, at warning level.
            Log.w(tag, message!!)
        }
    }

    /**
     * Atomically decrements the [requested] counter by the non-negative value [n]
     * checking against underflow.
     * @param requested the atomic long keeping track of requests
     * @param n the value by which the [requested] is decremented
     * @return the value after the decrementation
     * @throws IllegalStateException on underflow
     */
    fun decrementRequested(requested: AtomicLong, n: Long): Long {
        while (true) {
            val current = requested.get()
            // Long.MAX_VALUE is treated as an unbounded request count and is never decremented.
            if (current == Long.MAX_VALUE) {
                return current
            }
            // For example, current 10 and n 3 store and return 7. An n larger than current throws
            // before anything is written.
            val update = current - n
            if (update < 0) {
                throw IllegalStateException("More produced than requested: $update")
            }
            if (requested.compareAndSet(current, update)) {
                return update
            }
        }
    }

    override fun zza(): Any? {
        val flag: d1_2<Long> = f1_2.b
        return ba_2.b.zza().c()
    }

    // Sums two values, capping at Long.MAX_VALUE when the sum turns negative
    fun Long.addSaturated(other: Long): Long {
        // Detects overflow only through a negative sum, so both values are expected to be
        // non-negative. Long.MAX_VALUE plus 1 wraps negative and returns Long.MAX_VALUE.
        val result: Long = this + other
        return if (result < 0L) Long.MAX_VALUE else result
    }

    fun isLowerCaseAscii(c: Char): Boolean = c >= 'a' && c <= 'z'
}
