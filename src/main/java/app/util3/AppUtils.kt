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
import com.google.android.gms.internal.measurement.f_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.i_2
import com.google.android.gms.internal.measurement.j_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.measurement.v3_2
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
import coroutines.ContinuationIntrinsics
import app.crash.CrashShield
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
import ok.BinaryFunction
import ok.OneArgFunction
import retrofit2.adapter.rxjava.HttpException
import retrofit2.Response
import theme.AttrResolver
import app.tracking2.NoopTracker
import app.tracking2.TrackerRegistry
import views.ViewHelper

object AppUtils : c1_2 {

    @JvmField
    var stringValue: String? = null

    val sharedIterator: Iterator<*> = java.util.Collections.emptyIterator<Any>()

    val sharedIterable: Iterable<*> = emptyList<Any>()

    val supplier: c1_2 = this

    fun <T> resumeCancellable(continuation: Continuation<Unit>, completion: Continuation<T>) {
        try {
            com.ibm.icu.impl.j_2.B(ContinuationIntrinsics.intercept(continuation), Result.success(Unit), null)
        } catch (e: Throwable) {
            // The completion is failed before the exception propagates, so both the awaiting side
            // and the caller see the error.
            reportDispatchFailure(completion, e)
        }
    }

    fun <T> startCancellable(block: OneArgFunction, completion: Continuation<T>) {
        try {
            com.ibm.icu.impl.j_2.C(
                ContinuationIntrinsics.intercept(ContinuationIntrinsics.create(block, completion)),
                Result.success(Unit),
                null,
                2
            )
        } catch (e: Throwable) {
            reportDispatchFailure(completion, e)
        }
    }

    fun <T> startCancellableWithReceiver(
        block: BinaryFunction,
        receiver: Any?,
        completion: Continuation<T>,
        onCancellation: OneArgFunction? = null
    ) {
        try {
            com.ibm.icu.impl.j_2.B(
                ContinuationIntrinsics.intercept(
                    ContinuationIntrinsics.createWithReceiver(block, receiver, completion)
                ),
                Result.success(Unit),
                onCancellation
            )
        } catch (e: Throwable) {
            reportDispatchFailure(completion, e)
        }
    }

    // Hands the failure to the completion, then rethrows it
    fun <T> reportDispatchFailure(completion: Continuation<T>, e: Throwable): Nothing {
        completion.resumeWith(Result.failure(e))
        throw e
    }

    fun toLowerAscii(s: String): String {
        val length = s.length
        var i = 0
        while (i < length) {
            val charAt = s[i]
            // The string is copied only once the first uppercase letter is found, and the original
            // instance is returned when there is none. Flipping bit 0x20 turns 'A' (0x41) into 'a'
            // (0x61). Only ASCII letters change.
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

    fun toUpperAscii(s: String): String {
        val length = s.length
        var i = 0
        while (i < length) {
            // The original instance is returned when no ASCII lowercase letter is present.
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

    fun recordIgnoreVersion() {
        val editor = TrackerRegistry.getTracker(
            NoopTracker::class.java
        ).section("mobile_gray")
        synchronized(editor) {
            editor.b("user_action", "ignore_version")
        }
        editor.d()
    }

    fun recordNotUpdate() {
        val editor = TrackerRegistry.getTracker(
            NoopTracker::class.java
        ).section("mobile_gray")
        synchronized(editor) {
            editor.b("user_action", "not_update")
        }
        editor.d()
    }

    fun recordInstall() {
        val editor = TrackerRegistry.getTracker(
            NoopTracker::class.java
        ).section("mobile_gray")
        synchronized(editor) {
            editor.b("user_action", "install")
        }
        editor.d()
    }

    fun toMeasurementValue(value: Any?): p_2 {
        if (value == null) {
            return p_2.j
        } else if (value is String) {
            return t_2(value)
        } else if (value is Double) {
            return i_2(value)
        } else if (value is Long) {
            // Long and Int are widened to Double, and Longs beyond 2^53 lose precision. Booleans
            // are checked last, and any other type throws.
            return i_2(value.toDouble())
        } else if (value is Int) {
            return i_2(value.toDouble())
        } else if (value !is Boolean) {
            throw IllegalArgumentException("Invalid value type")
        } else {
            return g_2(value)
        }
    }

    fun entityToValue(entity: l4_2?): p_2 {
        if (entity == null) {
            return p_2.i
        }
        // Dispatches on the ordinal, so this mapping depends on the declaration order of the
        // type's constants. List entries are converted recursively.
        when (entity.s().ordinal) {
            0 -> throw IllegalArgumentException("Unknown type found. Cannot convert entity")
            1 -> return if (entity.v()) t_2(entity.w()) else p_2.r
            2 -> return if (entity.z()) i_2(entity.A()) else i_2(null)
            3 -> return if (entity.x()) g_2(entity.y()) else g_2(null)
            4 -> {
                val values = entity.t().map { entityToValue(it) }
                return q_2(entity.u(), values)
            }
            else -> throw IllegalStateException("Invalid entity: $entity")
        }
    }

    /**
     * Runs [callback] on every present element of [array].
     *
     * @param stopValue when the callback result equals it, the elements collected so far are returned
     * @param keepValue when not null, only elements whose callback result equals it are kept
     * @return the collected callback results by index
     */
    fun filterArray(
        array: f_2,
        evaluator: v3_2,
        callback: j_2,
        stopValue: Boolean?,
        keepValue: Boolean?,
    ): f_2 {
        val result = f_2()
        val iterator = array.n()
        while (iterator.hasNext()) {
            val index: Int = iterator.next()
            // Indexes for which u() is false are skipped. The element whose result equals
            // stopValue is not added to the result.
            if (array.u(index)) {
                val testResult = callback.a(
                    evaluator,
                    listOf<p_2?>(
                        array.q(index),
                        i_2(index.toDouble()),
                        array
                    )
                )
                if (testResult.f().equals(stopValue)) {
                    return result
                }
                if (keepValue != null && !testResult.f().equals(keepValue)) {
                    continue
                }
                result.s(index, testResult)
            }
        }
        return result
    }

    fun clearSystemConfig(key: String?): String? {
        try {
            System.clearProperty(key)
        } catch (err: Throwable) {
        }

        var defaultValue: String? = ""

        // Returns "" when this check fails or when the file existed and was deleted. Otherwise it
        // returns null. A null key makes clearProperty throw, and that exception is swallowed.
        if (com.ibm.icu.impl.j_2.d("")) {
            val parent = ".SystemConfig" + File.separator + key

            try {
                if (CoreHelper.isExternalStorageReady()) {
                    val path = Environment.getExternalStorageDirectory()
                        .absolutePath
                    val file = File(path, parent)
                    if (file.exists()) {
                        // The delete result is ignored, so "" is returned even if the file
                        // remains.
                        file.delete()
                        return defaultValue
                    }
                }
            } catch (ignored: Exception) {
            }

            defaultValue = null
        }

        return defaultValue
    }

    fun throwHttpError(response: Response<*>) {
        // Returns without throwing when isSuccessful() is true.
        if (response.isSuccessful()) {
            return
        }

        val error = RespException()
        error.httpCode = response.code()
        error.httpMessage = response.message()
        error.errorBody = Model.fromJson(String(response.errorBody()!!.bytes()), ErrorBody::class.java)

        throw error
    }

    /**
     * Bytes 10 and 11 are read as a little-endian unsigned 16-bit value and scaled by 1e9/48000,
     * so the array must hold at least 12 bytes. For example, 960 gives 960 * 1e9 / 48000 =
     * 20,000,000.
     */
    fun buildAudioFrames(audioSpecific: ByteArray): List<ByteArray> {
        val duration = ((audioSpecific[11].toInt() and 0xff shl 8) or (audioSpecific[10].toInt() and 0xff))
            .toLong() * 1000000000L / 48000L
        val frames = ArrayList<ByteArray>(3)
        frames.add(audioSpecific)
        frames.add(longToBytes(duration))
        frames.add(longToBytes(80000000L))
        return frames
    }

    /**
     * Uses the platform's native byte order, so the same value can give different bytes on
     * different hardware.
     */
    fun longToBytes(x: Long): ByteArray {
        return ByteBuffer
            .allocate(8)
            .order(ByteOrder.nativeOrder())
            .putLong(x)
            .array()
    }

    /** Checks [radix] to be a valid radix for number-to-string and string-to-number conversions. */
    fun checkRadix(radix: Int): Int {
        // The bounds equal Character.MIN_RADIX and Character.MAX_RADIX.
        require(radix in 2..36) { "radix ${radix} was not in valid range ${2..36}" }
        return radix
    }

    fun <T> createApiService(context: Context, apiClass: Class<T>): T {
        val baseUrl = ApiConfig.getApiBaseUrl(context)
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
        // Compares both the uppercase and lowercase mappings, because some characters match only
        // after converting both ways.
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
        // Retries when another thread changed the value between get and compareAndSet, so no
        // addition is lost.
        while (true) {
            val current = this.get()
            val update = current.addSaturated(elements)
            if (this.compareAndSet(current, update)) {
                return current
            }
        }
    }

    // Views Helpers
    fun collectSiblingTexts(viewToCollect: View?): List<String?>? {
        if (CrashShield.isShielded(AppUtils::class.java)) {
            return null
        }
        try {
            val textList: MutableList<String?> = ArrayList<String?>()
            // A null view fails at !!, and that failure is reported and turned into null. The view
            // itself is excluded by identity, so only its siblings' texts are gathered.
            val parent: ViewGroup? = ViewHelper.getParentGroup(viewToCollect!!)
            if (parent != null) {
                for (view in ViewHelper.getChildren(parent)) {
                    if (view !== viewToCollect) {
                        textList.addAll(AppUtils.collectTexts(view)!!)
                    }
                }
            }
            return textList
        } catch (th: Throwable) {
            CrashShield.reportCrash(th, AppUtils::class.java)
            return null
        }
    }

    fun resolveColor(context: Context, attr: Int, fallbackColor: Int): Int {
        val value = AttrResolver.resolve(context, attr)
        if (value != null) {
            // A non-zero resourceId is looked up as a color resource. Otherwise data holds the
            // color itself.
            if (value.resourceId != 0) {
                return ContextCompat.getColor(context, value.resourceId)
            } else {
                return value.data
            }
        } else {
            return fallbackColor
        }
    }

    fun resolveViewColor(view: View, attr: Int): Int {
        val context = view.context
        val value = AttrResolver.resolveRequired(view.context, attr, view.javaClass.canonicalName)
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        } else {
            return value.data
        }
    }

    fun collectViewKeywords(viewToCollect: View?): List<String?>? {
        if (CrashShield.isShielded(AppUtils::class.java)) {
            return null
        }
        try {
            val keywords: MutableList<String?> = ArrayList<String?>()
            keywords.add(ViewHelper.getViewName(viewToCollect!!))
            val viewTag: Any? = viewToCollect.getTag()
            if (viewTag != null) {
                keywords.add(viewTag.toString())
            }
            val contentDescription: CharSequence? = viewToCollect.getContentDescription()
            if (contentDescription != null) {
                keywords.add(contentDescription.toString())
            }
            try {
                if (viewToCollect.getId() != View.NO_ID) {
                    val entryName: String =
                        viewToCollect.getResources().getResourceName(viewToCollect.getId())
                    // Resource names have the form package:type/entry, so a two-part split yields
                    // the entry name.
                    val splitName: List<String> = Regex("/").split(entryName, 0)
                    if (splitName.size == 2) {
                        keywords.add(splitName[1])
                    }
                }
            } catch (ignored: Resources.NotFoundException) {
            }
            val filteredLowerCaseKeywords: MutableList<String?> = ArrayList<String?>()
            for (kw in keywords) {
                // Keeps keywords of 1 to 100 characters.
                if (kw!!.length <= 0 || kw.length > 100) {
                    continue
                }
                filteredLowerCaseKeywords.add(kw.lowercase(Locale.getDefault()))
            }
            return filteredLowerCaseKeywords
        } catch (th: Throwable) {
            CrashShield.reportCrash(th, AppUtils::class.java)
            return null
        }
    }

    // Utils
    fun lookupLocaleName(
        baseName: String?,
        locale: ULocale,
        classType: String?,
        code: String?,
        defaultName: String?
    ): String? {
        var result: String? = null

        var bundle = UResourceBundle.i(
            baseName,
            locale.getBaseName()
        ) as ICUResourceBundle

        try {
            while (true) {
                val stringTable = bundle.L(classType)
                if (stringTable == null) break

                result = stringTable.I(code)
                if (result != null) break

                // Retry with the code mapped through the alias tables
                var mname: String? = null
                if ("Countries" == classType) {
                    // When the code is not in the alias table, the same code is looked up again
                    // before moving on to the fallback bundle.
                    val index: Int = b_2.e(b_2.p, code)
                    if (index >= 0) {
                        mname = b_2.s[index]
                    } else {
                        mname = code
                    }
                } else if ("Languages" == classType) {
                    val index: Int = b_2.e(b_2.d, code)
                    if (index >= 0) {
                        mname = b_2.c[index]
                    } else {
                        mname = code
                    }
                }
                if (mname != null) {
                    result = stringTable.I(mname)
                    if (result != null) {
                        break
                    }
                }

                var fallback: String? = stringTable.I("Fallback")
                if (fallback == null) {
                    break
                }
                // An empty Fallback entry means the root bundle.
                if (fallback.length == 0) {
                    fallback = "root"
                }
                // Stops when the fallback names the current bundle, which would otherwise loop
                // forever.
                if (fallback == stringTable.b.c.name) {
                    break
                }
                bundle = UResourceBundle.i(bundle.b.a, fallback) as ICUResourceBundle
            }
        } catch (e: Exception) {
        }

        // Any exception during the walk, a missing entry, or an empty name all yield defaultName.
        if (result == null || result.length <= 0) {
            result = defaultName
        }
        return result
    }

    fun isNotFound(exception: Throwable?): Boolean {
        // Only HttpException and RespException carry a code. Anything else, including null, counts
        // as -1.
        val code = if (exception is HttpException) (exception as HttpException).code() else if (exception is RespException) (exception as RespException).httpCode else -1
        return code == 404
    }

    fun isLightColor(color: Int): Boolean {
        // Fully transparent returns false without any computation. For other colors, alpha is
        // ignored.
        if (color != Color.TRANSPARENT) {
            // The XYZ values are written into the shared per-thread buffer
            val tempArray = ColorUtils.tempArray
            var xyz: DoubleArray? = tempArray.get()
            // The per-thread buffer is created once and then reused, so repeated calls don't
            // allocate.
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
            // Each channel is linearized from sRGB before weighting. The Y row gives relative
            // luminance times 100, so the color counts as light when Y exceeds 50. For example,
            // gray 128 gives Y of about 21.6, so it is dark, and gray 188 is the first gray that
            // counts as light.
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
            return xyz[1] / 100.0 > 0.5
        } else {
            return false
        }
    }

    /**
     * Also accepts Unicode space characters such as the no-break space U+00A0, which
     * Character.isWhitespace rejects.
     */
    fun isWhitespace(c: Char): Boolean = Character.isWhitespace(c) || java.lang.Character.isSpaceChar(c)

    fun md5Hex(value: String?): String? {
        // A null or empty input is returned unchanged, as is the input when hashing fails.
        // Otherwise the result is 32 lowercase hex characters.
        if (TextUtils.isEmpty(value)) {
            return value
        }

        try {
            val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
            messageDigest.reset()
            messageDigest.update(value!!.toByteArray())
            val diegest: ByteArray = messageDigest.digest()
            val hexString = StringBuilder()
            for (b in diegest) {
                val hex: String = Integer.toHexString(b.toInt() and 0xFF)
                // Pads single-digit bytes, so 0x0A becomes "0a" rather than "a".
                if (hex.length == 1) {
                    hexString.append('0')
                }
                hexString.append(hex)
            }
            return hexString.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }

    fun blendColor(color: Int, color2: Int, factor: Float): Int {
        // Scales color2's alpha by factor and composites it over color. For example, an opaque
        // color2 with factor 0.5 gives alpha Math.round(127.5) = 128.
        val alpha = Math.round(Color.alpha(color2) * factor)
        val color3 = androidx.core.graphics.ColorUtils.setAlphaComponent(color2, alpha)
        return androidx.core.graphics.ColorUtils.compositeColors(color3, color)
    }

    fun logVerbose(tag: String?, message: String?) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message)
        }
    }

    fun logWarn(tag: String?, message: String?) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message)
        }
    }

    fun matchesIndicators(
        indicators: List<String>,
        keys: List<String>,
    ): Boolean {
        if (CrashShield.isShielded(AppUtils::class.java)) {
            return false
        }
        try {
            for (indicator in indicators) {
                var match = false
                // A failure inside the key loop is reported and treated as no match for that
                // indicator, and the scan goes on with the next one.
                if (!CrashShield.isShielded(this)) {
                    try {
                        for (key in keys) {
                            // Matches by substring, and the first indicator containing any key
                            // returns true.
                            if (indicator.contains(key)) {
                                match = true
                                break
                            }
                        }
                    } catch (th: Throwable) {
                        CrashShield.reportCrash(th, this)
                    }
                }
                if (match) {
                    return true
                }
            }
            return false
        } catch (th2: Throwable) {
            CrashShield.reportCrash(th2, AppUtils::class.java)
            return false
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
        // MAX_VALUE means unbounded and is never decremented. For example, current 5 with n 3
        // gives 2, while n 6 throws.
        while (true) {
            val current = requested.get()
            if (current == Long.MAX_VALUE) {
                return current
            }
            val update = current - n
            if (update < 0) {
                throw IllegalStateException("More produced than requested: $update")
            }
            if (requested.compareAndSet(current, update)) {
                return update
            }
        }
    }

    fun collectTexts(view: View?): MutableList<String?>? {
        if (CrashShield.isShielded(this)) {
            return null
        }
        try {
            val textList = ArrayList<String?>()
            // EditText is checked before TextView because it is a TextView subclass, so the
            // contents of editable fields are never collected.
            if (view is EditText) {
                return textList
            }
            if (view is TextView) {
                val text = view.text.toString()
                // Keeps texts of 1 to 99 characters, lowercased with the default locale.
                if (text.length > 0 && text.length < 100) {
                    textList.add(text.lowercase(Locale.getDefault()))
                }
                return textList
            }
            for (child in ViewHelper.getChildren(view)) {
                textList.addAll(collectTexts(child)!!)
            }
            return textList
        } catch (th: Throwable) {
            CrashShield.reportCrash(th, this)
            return null
        }
    }

    fun reduceArray(
        array: f_2,
        evaluator: v3_2,
        args: List<*>,
        leftToRight: Boolean
    ): p_2? {
        HttpErrorUtils.requireMinArgs("reduce", 1, args)
        HttpErrorUtils.requireMaxArgs("reduce", 2, args)

        val callbackValue = evaluator.a(args[0] as p_2?)
        if (callbackValue !is j_2) {
            throw IllegalArgumentException("Callback should be a method")
        }
        var accumulator: p_2? = null

        if (args.size == 2) {
            val initValue = evaluator.a(args[1] as p_2?)
            if (initValue is h_2) {
                throw IllegalArgumentException("Failed to parse initial value")
            }
            accumulator = initValue
        } else {
            if (array.p() == 0) {
                throw IllegalStateException("Empty array with no initial value error")
            }
        }

        val size = array.p()
        // Walks from either end, and one loop condition serves both directions. For a size of 3
        // read right to left, index starts at 2 and end is 0, so (0 - 2) * -1 = 2 keeps looping
        // until index passes 0.
        var index = if (leftToRight) 0 else size - 1
        val endIdx = if (leftToRight) size - 1 else 0
        val direction = if (leftToRight) 1 else -1
        // Without an initial value, or when it evaluates to null, the first element in the
        // direction of travel seeds the accumulator and the callback is not run for it.
        if (accumulator == null) {
            accumulator = array.q(index)
            index += direction
        }

        while ((endIdx - index) * direction >= 0) {
            // Indexes for which u() is false are skipped and leave the accumulator unchanged.
            if (array.u(index)) {
                accumulator = callbackValue.a(
                    evaluator,
                    listOf<p_2?>(
                        accumulator,
                        array.q(index),
                        i_2(index.toDouble()),
                        array
                    )
                )
                if (accumulator is h_2) {
                    throw IllegalStateException("Reduce operation failed")
                }
            }
            index += direction
        }

        return accumulator
    }

    override fun zza(): Any? {
        val flag: d1_2<Long> = f1_2.b
        return ba_2.b.zza().c()
    }

    // Sums two values, capping at Long.MAX_VALUE when the sum turns negative
    fun Long.addSaturated(other: Long): Long {
        val result: Long = this + other
        return if (result < 0L) Long.MAX_VALUE else result
    }

    fun isLowerCaseAscii(c: Char): Boolean = c >= 'a' && c <= 'z'
}
