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
import com.google.android.gms.internal.measurement.a8_2
import com.google.android.gms.internal.measurement.e9_2
import com.google.android.gms.internal.measurement.f7_2
import com.google.android.gms.internal.measurement.g7_2
import com.google.android.gms.internal.measurement.i8_2
import com.google.android.gms.internal.measurement.v8_2
import com.google.android.gms.internal.measurement.y5_2
import com.google.android.gms.internal.measurement.y6_2
import com.google.android.gms.internal.measurement.yb_2
import com.google.android.gms.internal.measurement.z6_2
import com.google.android.gms.internal.measurement.zzjd
import com.google.android.gms.internal.measurement.zzkn
import com.google.android.gms.measurement.internal.c1_2
import com.google.android.gms.measurement.internal.f1_2
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.solvilix.base.http.resp.v3.RespException
import app.util.CoreHelper
import core.SessionStore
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
import kotlin.io.path.g_2
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.FlowKt__DistinctKt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.e1_2
import kotlinx.coroutines.flow.o1_2
import kotlinx.coroutines.h_2
import kotlinx.coroutines.internal.f_2
import kotlinx.coroutines.k0_2
import logging.Logger
import app.utils.TsPacketReader
import report.ReportClientImpl
import retrofit2.adapter.rxjava.HttpException

object AppUtils : c1_2 {
    var romName: String? = null

    /**
     * Entries line up by index with reservedParamNames, for example first_open_time with _fot.
     * Keep both arrays in step when editing.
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

    fun readString(buffer: ByteArray, start: Int, decodeResult: y5_2): Int {
        val pos = readVarint32(buffer, start, decodeResult)
        val len = decodeResult.a
        if (len < 0) throw zzkn.zzb()
        if (len == 0) {
            decodeResult.c = ""
            return pos
        }
        decodeResult.c = String(buffer, pos, len, g7_2.a)
        return pos + len
    }

    fun readUtf8String(buffer: ByteArray, start: Int, decodeResult: y5_2): Int {
        val pos = readVarint32(buffer, start, decodeResult)
        val byteLen = decodeResult.a
        if (byteLen < 0) throw zzkn.zzb()
        if (byteLen == 0) {
            decodeResult.c = ""
            return pos
        }
        var y = e9_2.a
        val remaining = buffer.size - pos
        // OR-ing the three values is negative when any one of them is, so one test covers a
        // negative position, a negative length and a length running past the buffer. With size 10,
        // pos 8 and byteLen 5, remaining minus byteLen is -3 and it throws.
        if (byteLen or pos or (remaining - byteLen) < 0) {
            throw ArrayIndexOutOfBoundsException(
                "buffer length=${buffer.size}, index=$pos, size=$byteLen".format()
            )
        }
        val end = pos + byteLen
        // byteLen chars always suffice, because one to three bytes yield one char and four bytes
        // yield two. The decoded length is charIndex, not the array size.
        val resultChars = CharArray(byteLen)
        var charIndex = 0
        var bufIndex = pos
        // ASCII fast path
        while (bufIndex < end) {
            val b = buffer[bufIndex]
            if (!o_2.h(b)) break
            bufIndex++
            resultChars[charIndex++] = b.toInt().toChar()
        }
        while (bufIndex < end) {
            val b1 = buffer[bufIndex++]
            if (o_2.h(b1)) {
                resultChars[charIndex++] = b1.toInt().toChar()
                while (bufIndex < end) {
                    val b2 = buffer[bufIndex]
                    if (!o_2.h(b2)) break
                    bufIndex++
                    resultChars[charIndex++] = b2.toInt().toChar()
                }
                continue
            }
            // Bytes are signed here. Below -32 means a lead byte under 0xE0 (two bytes), below -16
            // means one under 0xF0 (three bytes), and the rest are four-byte leads.
            if (b1 < -32) {
                if (bufIndex >= end) throw zzkn.zzf()
                val b2 = buffer[bufIndex++]
                // Lead bytes 0xC0 and 0xC1 (below -62) can only form overlong two-byte sequences,
                // so they are rejected.
                if (b1 < -62 || o_2.i(b2)) throw zzkn.zzf()
                resultChars[charIndex++] = ((b1.toInt() and 0x1F shl 6) or (b2.toInt() and 0x3F)).toChar()
            } else if (b1 < -16) {
                if (bufIndex >= end - 1) throw zzkn.zzf()
                val b2 = buffer[bufIndex++]
                val b3 = buffer[bufIndex++]
                var mask = b1.toInt()
                if (!o_2.i(b2)) {
                    // After 0xE0 (-32) the second byte must be at least 0xA0, which rules out
                    // overlong forms. After 0xED (-19) it must be below 0xA0, since higher values
                    // would encode surrogates U+D800 to U+DFFF.
                    if (mask == -32 && b2 < -96) throw zzkn.zzf()
                    if (mask == -19 && b2 >= -96) throw zzkn.zzf()
                    if (!o_2.i(b3)) {
                        resultChars[charIndex++] = ((mask and 0xF shl 12) or (b2.toInt() and 0x3F shl 6) or (b3.toInt() and 0x3F)).toChar()
                        continue
                    }
                }
                throw zzkn.zzf()
            } else {
                if (bufIndex >= end - 2) throw zzkn.zzf()
                val b2 = buffer[bufIndex++]
                val b3 = buffer[bufIndex++]
                val b4 = buffer[bufIndex++]
                // The shifted sum is nonzero in three cases: a lead byte above 0xF4, an overlong
                // 0xF0 sequence whose second byte is below 0x90, and a 0xF4 sequence past
                // U+10FFFF.
                if (o_2.i(b2) || (b2.toInt() + 112 + (b1.toInt() shl 28)) shr 30 != 0 || o_2.i(b3) || o_2.i(b4))
                    throw zzkn.zzf()
                val codePoint = (b1.toInt() and 7 shl 18) or (b2.toInt() and 0x3F shl 12) or (b3.toInt() and 0x3F shl 6) or (b4.toInt() and 0x3F)
                // A code point above U+FFFF becomes a surrogate pair. 0xD7C0 is 0xD800 minus
                // (0x10000 shr 10), so the subtraction of 0x10000 is folded into the high half.
                // For example, U+1F600 gives 0xD83D and 0xDE00.
                resultChars[charIndex++] = ((codePoint ushr 10) + 0xD7C0).toChar()
                resultChars[charIndex++] = ((codePoint and 0x3FF) + 0xDC00).toChar()
            }
        }
        decodeResult.c = String(resultChars, 0, charIndex)
        // Any sequence that would run past end throws, so the loop can only finish with bufIndex
        // equal to end.
        return end
    }

    fun readBytes(buffer: ByteArray, start: Int, decodeResult: y5_2): Int {
        val pos = readVarint32(buffer, start, decodeResult)
        val len = decodeResult.a
        if (len < 0) throw zzkn.zzb()
        if (len > buffer.size - pos) throw zzkn.zza()
        if (len == 0) {
            decodeResult.c = zzjd.zzb
            return pos
        }
        decodeResult.c = zzjd.zzj(buffer, pos, len)
        return pos + len
    }

    fun readMessage(schema: i8_2, buffer: ByteArray, pos: Int, end: Int, decodeResult: y5_2): Int {
        var index = pos
        // A single-byte length is taken inline. A negative byte has its continuation bit set and
        // goes to the slow path, already consumed.
        val b = buffer[index++]
        var len = b.toInt()
        if (len < 0) {
            index = readVarint32Slow(len, buffer, index, decodeResult)
            len = decodeResult.a
        }
        // Checking against end keeps a nested message inside its enclosing one.
        if (len < 0 || len > end - index) throw zzkn.zza()
        val result = schema.zza()
        val resultEnd = index + len
        // Parsing is limited to index..resultEnd, and resultEnd is returned whatever position
        // parsing reached.
        schema.g(result, buffer, index, resultEnd, decodeResult)
        schema.f(result)
        decodeResult.c = result
        return resultEnd
    }

    fun readGeneratedMessage(
        schema: i8_2,
        buffer: ByteArray,
        pos: Int,
        end: Int,
        tag: Int,
        decodeResult: y5_2
    ): Int {
        schema as a8_2
        val defaultInstance = schema.e as y6_2
        val result = defaultInstance.r(4, null, null)
        val newPos = schema.z(result, buffer, pos, end, tag, decodeResult)
        schema.f(result)
        decodeResult.c = result
        return newPos
    }

    fun readRepeatedInt32(
        targetTag: Int,
        buffer: ByteArray,
        pos: Int,
        end: Int,
        field: f7_2,
        decodeResult: y5_2
    ): Int {
        val intList = field as z6_2
        var index = pos
        index = readVarint32(buffer, index, decodeResult)
        intList.i(decodeResult.a)
        while (index < end) {
            val newTag = readVarint32(buffer, index, decodeResult)
            // The tag after each element is read ahead. If it belongs to another field, the index
            // before that tag is returned so the caller reads it again.
            if (targetTag != decodeResult.a) break
            index = readVarint32(buffer, newTag, decodeResult)
            intList.i(decodeResult.a)
        }
        return index
    }

    fun readPackedInt32s(buffer: ByteArray, pos: Int, field: f7_2, decodeResult: y5_2): Int {
        val intList = field as z6_2
        var index = pos
        index = readVarint32(buffer, pos, decodeResult)
        // The length prefix fixes where the packed run ends, and a last varint reaching past it
        // fails the check below. For length 3 and bytes 96 01 05, the values 150 and 5 are
        // appended and index lands exactly on end.
        val end = decodeResult.a + index
        while (index < end) {
            index = readVarint32(buffer, index, decodeResult)
            intList.i(decodeResult.a)
        }
        if (index != end) throw zzkn.zza()
        return index
    }

    fun readRepeatedMessage(
        schema: i8_2,
        protoTag: Int,
        buffer: ByteArray,
        pos: Int,
        end: Int,
        targetList: f7_2,
        decodeResult: y5_2
    ): Int {
        var index = readMessage(schema, buffer, pos, end, decodeResult)
        targetList.add(decodeResult.c)
        while (index < end) {
            val newTag = readVarint32(buffer, index, decodeResult)
            // As with the int32 list, a foreign tag stops the loop and is left unread for the
            // caller.
            if (protoTag != decodeResult.a) break
            index = readMessage(schema, buffer, newTag, end, decodeResult)
            targetList.add(decodeResult.c)
        }
        return index
    }

    fun skipField(
        protoTag: Int,
        buffer: ByteArray,
        pos: Int,
        end: Int,
        unknownFields: v8_2,
        decodeResult: y5_2
    ): Int {
        var index = pos
        // The low three bits are the wire type. Field number 0 is rejected.
        val fieldNumber = protoTag ushr 3
        if (fieldNumber == 0) throw zzkn.zzc()
        when (protoTag and 7) {
            0 -> {
                // VARINT
                index = readVarint64(buffer, index, decodeResult)
                unknownFields.c(protoTag, decodeResult.b)
                return index
            }
            1 -> {
                // FIXED64
                unknownFields.c(protoTag, readFixed64Le(buffer, index))
                return index + 8
            }
            2 -> {
                // LENGTH_DELIMITED
                index = readVarint32(buffer, index, decodeResult)
                val len = decodeResult.a
                if (len < 0) throw zzkn.zzb()
                // This length is checked against the whole buffer, not against end.
                if (len > buffer.size - index) throw zzkn.zza()
                if (len == 0) {
                    unknownFields.c(protoTag, zzjd.zzb)
                } else {
                    val data = zzjd.zzj(buffer, index, len)
                    unknownFields.c(protoTag, data)
                }
                return index + len
            }
            3 -> {
                // START_GROUP
                val endTag = (fieldNumber shl 3) or 4
                val newBuilder = v8_2.a()
                while (index < end) {
                    index = readVarint32(buffer, index, decodeResult)
                    val readTag = decodeResult.a
                    if (readTag != endTag) {
                        index = skipField(readTag, buffer, index, end, newBuilder, decodeResult)
                    } else {
                        if (index > end || readTag != endTag) throw zzkn.zze()
                        unknownFields.c(protoTag, newBuilder)
                        return index
                    }
                }
                // Running out of input before the end tag throws.
                throw zzkn.zze()
            }
            5 -> {
                // FIXED32
                unknownFields.c(protoTag, readFixed32Le(buffer, index))
                return index + 4
            }
            else -> throw zzkn.zzc()
        }
    }

    fun gzipCompress(data: ByteArray): ByteArray {
        val byteArrayOutput = ByteArrayOutputStream()
        ByteArrayInputStream(data).use { byteArrayInput ->
            GZIPOutputStream(byteArrayOutput).use { gzipOutput ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                while (byteArrayInput.read(buffer).also { bytesRead = it } != -1) {
                    gzipOutput.write(buffer, 0, bytesRead)
                }
                // finish writes the gzip trailer inside the use block, so toByteArray afterwards
                // returns a complete stream.
                gzipOutput.flush()
                gzipOutput.finish()
            }
        }
        return byteArrayOutput.toByteArray()
    }

    fun isLoopInPath(node: g_2): Boolean {
        var ancestor = node.c
        while (ancestor != null) {
            val ancId = ancestor.b
            val nodeId = node.b
            if (ancId != null && nodeId != null) {
                // Compare keys when both are known
                if (ancId == nodeId) return true
            } else {
                try {
                    // When either key is null, the paths are compared with Files.isSameFile. An
                    // IOException or SecurityException counts as not the same, and the walk
                    // continues.
                    if (Files.isSameFile(ancestor.a, node.a)) return true
                } catch (e: IOException) {
                    // ignore
                } catch (e: SecurityException) {
                    // ignore
                }
            }
            ancestor = ancestor.c
        }
        return false
    }

    fun <T> createStateFlow(flow: MutableStateFlow<T>): StateFlow<T> = e1_2(flow, null)

    fun getInstance(context: Context?, settings: String?): SessionStore? {
        context ?: return null
        if (CoreHelper.sessionStore == null) {
            // The report client is created at most once under the class lock and then reused.
            val client = synchronized(ReportClientImpl::class.java) {
                ReportClientImpl.instance ?: ReportClientImpl(context, settings).also { ReportClientImpl.instance = it }
            }
            CoreHelper.reportClient = client
            CoreHelper.sessionStore = CoreHelper()
        }
        return CoreHelper.sessionStore
    }

    fun gzipDecompress(compressed: ByteArray): ByteArray {
        // Returning from inside the nested use blocks still closes all three streams. Input that
        // is not gzip, or is cut short, throws IOException to the caller.
        ByteArrayInputStream(compressed).use { byteArrayInput ->
            GZIPInputStream(byteArrayInput).use { gzipInput ->
                ByteArrayOutputStream().use { byteArrayOutput ->
                    val buffer = ByteArray(4096)
                    var bytesRead: Int
                    while (gzipInput.read(buffer, 0, buffer.size).also { bytesRead = it } != -1) {
                        byteArrayOutput.write(buffer, 0, bytesRead)
                    }
                    byteArrayOutput.flush()
                    return byteArrayOutput.toByteArray()
                }
            }
        }
    }

    /**
     * The first detection is cached in AppUtils.romName (the parameter shadows it) and reused from
     * then on. The comparison is case-sensitive, so callers must pass upper-case names like the
     * stored ones.
     */
    fun isRomOf(romName: String): Boolean {
        val current = AppUtils.romName
        if (current != null) return current == romName

        // The first non-empty property wins. The manufacturer is used only when no property and no
        // FLYME display string matches.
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

    fun cancelWith(cont: CancellableContinuation<*>, future: DisposableHandle) {
        cont.invokeOnCancellation(k0_2(future))
    }

    fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> {
        // A StateFlow never emits equal consecutive values, so it is returned as is. A flow
        // already wrapped with these same two functions is also returned unchanged, so wrappers do
        // not stack.
        if (flow is StateFlow<*>) return flow
        val keySelector = FlowKt__DistinctKt.a
        val areEquivalent = FlowKt__DistinctKt.b
        if (flow is DistinctFlowImpl<*>) {
            val currentFlow = flow as DistinctFlowImpl<Any>
            if (currentFlow.b === keySelector && currentFlow.c === areEquivalent) {
                return flow
            }
        }
        return DistinctFlowImpl(flow, keySelector, areEquivalent)
    }

    suspend fun <T> collectFlow(me: FlowCollector<T>, flow: Flow<T>): Unit {
        if (me is o1_2) {
            throw NullPointerException()
        } else {
            flow.collect(me)
        }
    }

    fun getVideoDurationMs(filePath: String): Long {
        var retriever: MediaMetadataRetriever? = null
        var duration = 0L
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(filePath)
            // Any failure, including a missing value, leaves the result at 0. release runs in
            // runCatching so its own failure cannot replace the return.
            val timeMs = retriever.extractMetadata(9)
            duration = timeMs.toInt().toLong()
        } catch (_: Throwable) {
            // ignore
        } finally {
            runCatching { retriever?.release() }
        }
        return duration
    }

    /**
     * -1 means no HTTP status, so hasHttpCode(e, -1) is true for every non-HTTP error.
     */
    fun getHttpStatusCode(throwable: Throwable): Int {
        return when (throwable) {
            is retrofit2.adapter.rxjava.HttpException -> throwable.code()
            is RespException -> throwable.httpCode
            else -> -1
        }
    }

    fun getErrorMessage(throwable: Throwable): String? {
        var message: String? = null
        // Only a RespException with an error body yields its own text. The fallback joins code and
        // status with two spaces, and an empty result becomes the localized network error string.
        if (throwable is RespException && throwable.errorBody != null) {
            message = throwable.errorBody.message
            if (TextUtils.isEmpty(message)) {
                message = "${throwable.httpCode}  ${throwable.httpMessage}"
            }
        }
        return if (TextUtils.isEmpty(message)) LocaleManager.getString(R.string.account_network_error) else message
    }

    fun describeError(e: Throwable): String? {
        return when (e) {
            is HttpException -> extractErrorMessage(HttpErrorUtils.toRespException(e))
            is RespException -> extractErrorMessage(e)
            else -> e.message
        }
    }

    fun <T> getOrCreateCancellableContinuation(cont: Continuation<T>): h_2<T> {
        // Only an f_2 whose h() result reports B() as true is reused. Every other case gets a new
        // h_2.
        if (cont !is f_2) return h_2(cont, 1)
        val runNodeScheduler = (cont as f_2).h()
        if (runNodeScheduler == null) {
            return h_2(cont, 2)
        }
        val preferredAccessor = runNodeScheduler.B()
        if (preferredAccessor) return runNodeScheduler
        return h_2(cont, 2)
    }

    fun getSystemProperty(property: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        return try {
            // Only the first line of getprop output is returned. isRomOf treats a null and an
            // empty result alike.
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

    fun extractErrorMessage(respException: RespException): String? {
        return if (respException.errorBody != null) respException.errorBody.message else respException.message
    }

    fun getVersionedParcelable(bundle: Bundle, key: String): VersionedParcelable? {
        return try {
            // A missing key gives null. The class loader is set before the nested read, and any
            // RuntimeException, including the wrong-type case below, also gives null.
            val bundleInternal = bundle.getParcelable<Bundle>(key) ?: return null
            bundleInternal.classLoader = AppUtils::class.java.classLoader
            val impl = bundleInternal.getParcelable<Parcelable>("a")
            if (impl !is ParcelImpl) throw IllegalArgumentException("Invalid parcel")
            impl.getVersionedParcel()
        } catch (_: RuntimeException) {
            null
        }
    }

    fun isTablet(context: Context): Boolean {
        // 屏幕尺寸为 large 及以上直接视为平板
        if (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true
        }

        val model: String? = Build.MODEL
        var pad: Boolean
        if (model != null) {
            Log.i("Device", "device model:$model");
            // A model match returns true without any size check.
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
            // Pixels divided by dpi give inches per side. A 1080 by 2340 screen at 400 dpi is 2.7
            // by 5.85 inches, about 6.44 on the diagonal, so it is not counted as a tablet.
            val x = (dm.widthPixels / dm.xdpi).toDouble().pow(2.0)
            val y = (dm.heightPixels / dm.ydpi).toDouble().pow(2.0)
            val screenInches = sqrt(x + y)

            // 7吋以上的都算tablet
            return screenInches >= 7
        }

        return pad
    }

    fun hasHttpCode(e: Throwable, code: Int): Boolean {
        val codeNum = getHttpStatusCode(e)
        return codeNum == code
    }

    fun readTimestampFromPacket(reader: TsPacketReader, pos: Int, pid: Int): Long {
        reader.setPosition(pos)
        // Long.MIN_VALUE + 1 is returned whenever no timestamp is found, so callers must test for
        // that exact value.
        if (reader.bytesLeft() < 5) return -9223372036854775807L
        val header = reader.readUnsignedInt24()
        // In the three bytes at pos, the top bit must be clear, the 13 bits under 0x1FFF00 must
        // equal pid, and bit 0x20 must be set before anything further is read.
        if (header and 0x800000 != 0) return -9223372036854775807L

        return if (header and 0x1FFF00 shr 8 != pid) -9223372036854775807L else if (header and 0x20 == 0) -9223372036854775807L else {
            // The first byte read must be at least 7 with seven bytes still left. In the next
            // byte, flag 0x10 must be set for the six timestamp bytes to be read.
            if (reader.readUnsignedByte() >= 7 && reader.bytesLeft() >= 7) {
                if (reader.readUnsignedByte() and 0x10 == 16) {
                    val data = ByteArray(6)
                    System.arraycopy(reader.data, reader.position, data, 0, 6)
                    reader.position += 6
                    val pcrBaseLow = data[1].toLong() and 255L shl 17 or
                            (data[2].toLong() and 255L shl 9) or
                            (data[3].toLong() and 255L shl 1) or
                            (data[4].toLong() and 255L shr 7)
                    // The 33-bit base spans the first four bytes plus the top bit of the fifth;
                    // the remaining bits of the six are skipped. Bytes 00 00 00 01 80 give 3.
                    return pcrBaseLow or ((data[0].toLong() and 255L) shl 25)
                } else {
                    return -9223372036854775807L
                }
            } else {
                -9223372036854775807L
            }
        }
    }

    fun hashCodeOfSet(set: Set<*>): Int {
        // Hash codes are summed with null counting as 0, as the Set contract requires, so
        // iteration order does not matter and overflow wraps.
        var hashCode = 0
        for (element in set) {
            hashCode += element?.hashCode() ?: 0
        }
        return hashCode
    }

    fun readVarint32(buffer: ByteArray, pos: Int, decodeResult: y5_2): Int {
        var index = pos
        var b = buffer[index++]
        // Inline fast path for single byte
        if (b >= 0) {
            decodeResult.a = b.toInt()
            return index
        }
        return readVarint32Slow(b.toInt(), buffer, index, decodeResult)
    }

    fun readVarint32Slow(first: Int, buffer: ByteArray, pos: Int, decodeResult: y5_2): Int {
        var result = first and 0x7F
        var index = pos
        var b = buffer[index++]
        if (b >= 0) {
            // A non-negative byte has its continuation bit clear, so it is shifted in without
            // masking. For bytes 0xAC 0x02 the result is 0x2C or (2 shl 7), which is 300.
            decodeResult.a = result or (b.toInt() shl 7)
            return index
        }
        result = result or ((b.toInt() and 0x7F) shl 7)
        b = buffer[index++]
        if (b >= 0) {
            decodeResult.a = result or (b.toInt() shl 14)
            return index
        }
        result = result or ((b.toInt() and 0x7F) shl 14)
        b = buffer[index++]
        if (b >= 0) {
            decodeResult.a = result or (b.toInt() shl 21)
            return index
        }
        result = result or ((b.toInt() and 0x7F) shl 21)
        b = buffer[index++]
        if (b >= 0) {
            decodeResult.a = result or (b.toInt() shl 28)
            return index
        }
        result = result or ((b.toInt() and 0x7F) shl 28)
        // After five bytes all 32 result bits are filled. Any remaining continuation bytes, as in
        // the ten-byte form of a negative int32, are consumed and their bits dropped.
        while (true) {
            b = buffer[index++]
            if (b < 0) continue else break
        }
        decodeResult.a = result
        return index
    }

    fun readVarint64(buffer: ByteArray, pos: Int, decodeResult: y5_2): Int {
        var index = pos
        val first = buffer[index++].toLong()
        if (first < 0L) {
            var b = buffer[index++]
            var result = (first and 0x7F) or ((b.toLong() and 0x7F) shl 7)
            // 7 bits per byte
            var shift = 7
            while (b < 0) {
                b = buffer[index++]
                shift += 7
                result = result or ((b.toLong() and 0x7F) shl shift)
            }
            decodeResult.b = result
            return index
        }
        decodeResult.b = first
        return index
    }

    fun readFixed32Le(data: ByteArray, pos: Int): Int {
        // Masking with 0xFF stops each byte from sign-extending. Bytes 01 00 00 80 give
        // 0x80000001.
        return (data[pos].toInt() and 0xFF) or
                ((data[pos + 1].toInt() and 0xFF) shl 8) or
                ((data[pos + 2].toInt() and 0xFF) shl 16) or
                ((data[pos + 3].toInt() and 0xFF) shl 24)
    }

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

    override fun zza(): Any? {
        val flag = f1_2.b
        return yb_2.b.zza().c()
    }
}
