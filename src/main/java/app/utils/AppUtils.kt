/*
 * AppUtils groups helpers that share almost no state: in-memory gzip compress and decompress, ROM
 * detection through getprop, reading a video's duration, tablet detection, little-endian integer
 * reads, and pulling HTTP codes and messages out of Retrofit HttpException and RespException. The
 * one shared field is romName, which isRomOf fills on its first call and reads on every later
 * call. Inside the object, isRomOf depends on getSystemProperty, hasHttpCode on getHttpStatusCode,
 * and describeError on extractErrorMessage.
 */
package app.utils

import android.content.Context
import android.content.res.Configuration
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable
import com.google.android.gms.internal.measurement.yb_2
import com.google.android.gms.measurement.internal.c1_2
import com.google.android.gms.measurement.internal.f1_2
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.solvilix.base.http.resp.v3.RespException
import app.util.CoreHelper
import app.model2.HttpErrorUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.file.Files
import java.util.Locale
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.coroutines.Continuation
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import retrofit2.adapter.rxjava.HttpException

object AppUtils : c1_2 {
    /**
     * Stays null until isRomOf runs. Because it is a public var, setting it directly makes isRomOf
     * skip detection and compare against the assigned value.
     */
    var romName: String? = null

    /**
     * Both this array and reservedParamNames hold fourteen entries.
     */
    val reservedUserPropertyNames = arrayOf(
        "firebase_last_notification",
        "first_open_time",
        "first_visit_time",
        "last_deep_link_referrer",
        "user_id",
        "first_open_after_install",
        "lifetime_user_engagement",
        "session_user_engagement",
        "non_personalized_ads",
        "ga_session_number",
        "ga_session_id",
        "last_gclid",
        "session_number",
        "session_id"
    )

    val reservedParamNames = arrayOf(
        "_ln",
        "_fot",
        "_fvt",
        "_ldl",
        "_id",
        "_fi",
        "_lte",
        "_se",
        "_npa",
        "_sno",
        "_sid",
        "_lgclid",
        "_sno",
        "_sid"
    )

    /**
     * Copies data through a 4096-byte buffer into a GZIP stream backed by memory. Empty input
     * still yields a gzip header and trailer.
     */
    fun gzipCompress(data: ByteArray): ByteArray {
        val byteArrayOutput = ByteArrayOutputStream()
        ByteArrayInputStream(data).use { byteArrayInput ->
            GZIPOutputStream(byteArrayOutput).use { gzipOutput ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                while (byteArrayInput.read(buffer).also { bytesRead = it } != -1) {
                    gzipOutput.write(buffer, 0, bytesRead)
                }
                gzipOutput.flush()
                gzipOutput.finish()
            }
        }
        // This read comes after use has closed the GZIP stream, so the output already holds the
        // full trailer. Closing a ByteArrayOutputStream keeps its contents.
        return byteArrayOutput.toByteArray()
    }

    /**
     * Inflates the whole payload into memory. A bad header or truncated data throws an IOException
     * to the caller rather than returning partial bytes.
     */
    fun gzipDecompress(compressed: ByteArray): ByteArray {
        ByteArrayInputStream(compressed).use { byteArrayInput ->
            GZIPInputStream(byteArrayInput).use { gzipInput ->
                ByteArrayOutputStream().use { byteArrayOutput ->
                    val buffer = ByteArray(4096)
                    var bytesRead: Int
                    while (gzipInput.read(buffer, 0, buffer.size).also { bytesRead = it } != -1) {
                        byteArrayOutput.write(buffer, 0, bytesRead)
                    }
                    byteArrayOutput.flush()
                    // Returning from inside the nested use blocks closes all three streams on the
                    // way out.
                    return byteArrayOutput.toByteArray()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and the first non-empty property wins. The comparison is exact
     * and case-sensitive against uppercase labels, so isRomOf("miui") is false. The fallback
     * uppercases the manufacturer, so "samsung" becomes "SAMSUNG". The parameter shadows the
     * field, which is why the field is qualified with AppUtils.
     */
    fun isRomOf(romName: String): Boolean {
        val current = AppUtils.romName
        // Once the cache is set, no getprop process is started again.
        if (current != null) return current == romName

        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            AppUtils.romName = "MIUI"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            AppUtils.romName = "EMUI"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
            AppUtils.romName = "OPPO"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            AppUtils.romName = "VIVO"
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
            AppUtils.romName = "SMARTISAN"
        } else if (Build.DISPLAY.uppercase(Locale.getDefault()).contains("FLYME")) {
            AppUtils.romName = "FLYME"
        } else {
            AppUtils.romName = Build.MANUFACTURER.uppercase(Locale.getDefault())
        }

        return AppUtils.romName!!.contentEquals(romName)
    }

    /**
     * Returns 0 in several cases: the file cannot be opened, the metadata is null (the !! throw is
     * caught), or the text is not an Int. For example, "125000" gives 125000L.
     */
    fun getVideoDurationMs(filePath: String): Long {
        var retriever: MediaMetadataRetriever? = null
        var duration = 0L
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(filePath)
            val timeMs = retriever.extractMetadata(9)
            duration = timeMs!!.toInt().toLong()
        } catch (_: Throwable) {
            // ignore
        } finally {
            // Runs in finally, wrapped in runCatching, so a failing release cannot replace the
            // result. retriever is null if construction threw.
            runCatching { retriever?.release() }
        }
        return duration
    }

    /**
     * Gives -1 for every other throwable, such as a plain IOException, so the result can be
     * compared directly with real status codes.
     */
    fun getHttpStatusCode(throwable: Throwable): Int {
        return when (throwable) {
            is retrofit2.adapter.rxjava.HttpException -> throwable.code()
            is RespException -> throwable.httpCode
            else -> -1
        }
    }

    /**
     * Prefers the message from errorBody. If that message is empty, it builds "code  message" with
     * two spaces, e.g. 503 and "Service Unavailable" give "503  Service Unavailable". Anything
     * else falls back to the localized network-error string.
     */
    fun getErrorMessage(throwable: Throwable): String? {
        var message: String? = null
        if (throwable is RespException && throwable.errorBody != null) {
            message = throwable.errorBody.message
            if (TextUtils.isEmpty(message)) {
                message = "${throwable.httpCode}  ${throwable.httpMessage}"
            }
        }
        return if (TextUtils.isEmpty(message)) LocaleManager.getString(R.string.account_network_error) else message
    }

    /**
     * HttpErrorUtils first converts an HttpException to a RespException. Other throwables return
     * their own message, which may be null, because there is no localized fallback here.
     */
    fun describeError(e: Throwable): String? {
        return when (e) {
            is HttpException -> extractErrorMessage(HttpErrorUtils.toRespException(e))
            is RespException -> extractErrorMessage(e)
            else -> e.message
        }
    }

    /**
     * Runs the getprop command and returns the first line of its output. If the command cannot
     * start, the failure is logged and null is returned. isRomOf treats both null and empty as an
     * unset property.
     */
    fun getSystemProperty(property: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        return try {
            val p = Runtime.getRuntime().exec("getprop $property")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            line
        } catch (ex: IOException) {
            Logger.logger.error("Rom", "Unable to read prop " + property, ex)
            null
        } finally {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When errorBody exists, its message wins even if that message is null. Only a missing
     * errorBody falls back to the exception's own message.
     */
    fun extractErrorMessage(respException: RespException): String? {
        return if (respException.errorBody != null) respException.errorBody.message else respException.message
    }

    /**
     * Expects a nested Bundle under key that holds a ParcelImpl under "a". Returns null both when
     * the key is absent and when any RuntimeException occurs, including the one thrown for a wrong
     * type.
     */
    fun getVersionedParcelable(bundle: Bundle, key: String): VersionedParcelable? {
        return try {
            val bundleInternal = bundle.getParcelable<Bundle>(key) ?: return null
            // Sets the class loader before the inner getParcelable so the nested Bundle can
            // resolve ParcelImpl.
            bundleInternal.classLoader = AppUtils::class.java.classLoader
            val impl = bundleInternal.getParcelable<Parcelable>("a")
            if (impl !is ParcelImpl) throw IllegalArgumentException("Invalid parcel")
            impl.getVersionedParcel()
        } catch (_: RuntimeException) {
            null
        }
    }

    /**
     * Applies up to three tests in turn: a screen size class of large or above, then the listed
     * models, then a physical diagonal of at least 7 inches. For example, 1080×2400 px at 400 dpi
     * gives 2.7 by 6.0 inches, a diagonal of about 6.58, so the result is false.
     */
    fun isTablet(context: Context): Boolean {
        // 屏幕尺寸为 large 及以上直接视为平板
        if (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true
        }

        val model: String? = Build.MODEL
        var pad: Boolean
        if (model != null) {
            Log.i("Device", "device model:$model");
            // On Booleans, or evaluates both operands. The "MI PAD" match is case-sensitive.
            if (model.contains("MI PAD") or TextUtils.equals(model, "MRX-W09")) pad = true
            else pad = false
        } else {
            pad = false
        }

        // 存在大屏平板手机型号被认为是平板, 用屏幕物理尺寸再判断一次
        if (!pad) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            // Dividing pixels by each axis's dpi gives inches per side, and Pythagoras on the two
            // sides gives the diagonal.
            val x = (dm.widthPixels / dm.xdpi).toDouble().pow(2.0)
            val y = (dm.heightPixels / dm.ydpi).toDouble().pow(2.0)
            val screenInches = sqrt(x + y)

            // 7吋以上的都算tablet
            return screenInches >= 7
        }

        return pad
    }

    /**
     * hasHttpCode(e, -1) is true for any throwable that is neither of the two handled types.
     */
    fun hasHttpCode(e: Throwable, code: Int): Boolean {
        val codeNum = getHttpStatusCode(e)
        return codeNum == code
    }

    /**
     * Sums element hashes, counting null as 0, which matches the Set.hashCode contract, so
     * iteration order does not matter. Overflow wraps silently.
     */
    fun hashCodeOfSet(set: Set<*>): Int {
        var hashCode = 0
        for (element in set) {
            hashCode += element?.hashCode() ?: 0
        }
        return hashCode
    }

    /**
     * Masking with 0xFF stops negative bytes from sign-extending. For example, bytes 01 00 00 80
     * give 0x80000001, a negative Int. Indices pos through pos+3 must exist.
     */
    fun readFixed32Le(data: ByteArray, pos: Int): Int {
        return (data[pos].toInt() and 0xFF) or
                ((data[pos + 1].toInt() and 0xFF) shl 8) or
                ((data[pos + 2].toInt() and 0xFF) shl 16) or
                ((data[pos + 3].toInt() and 0xFF) shl 24)
    }

    /**
     * Each byte is widened to Long before shifting, because shifting an Int by 32 or more would
     * wrap. Indices pos through pos+7 must exist.
     */
    fun readFixed64Le(data: ByteArray, pos: Int): Long {
        return (data[pos].toLong() and 0xFF) or
                ((data[pos + 1].toLong() and 0xFF) shl 8) or
                ((data[pos + 2].toLong() and 0xFF) shl 16) or
                ((data[pos + 3].toLong() and 0xFF) shl 24) or
                ((data[pos + 4].toLong() and 0xFF) shl 32) or
                ((data[pos + 5].toLong() and 0xFF) shl 40) or
                ((data[pos + 6].toLong() and 0xFF) shl 48) or
                ((data[pos + 7].toLong() and 0xFF) shl 56)
    }

    /**
     * Meets the c1_2 contract by returning the result of c() on yb_2.b.zza().
     */
    override fun zza(): Any? {
        val flag = f1_2.b
        return yb_2.b.zza().c()
    }
}
