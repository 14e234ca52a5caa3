/*
 * Groups static helpers for Java callers: argument and state checks, share-event reporting, a
 * back-home intent, an FFmpeg audio/video merge, Base64 SHA-1 digests of the app signatures, an
 * MP4 sniffing check and zigzag decoding. The methods share no state. The only fields are the
 * splash class name and the brand table that isSupportedMp4 reads. isSupportedMp4 moves only the
 * ExtractorInput's peek position.
 */
package app.share3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Base64
import com.arthenica.ffmpegkit.FFmpegKit
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.wechat.WechatShareMiniProgram
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.util.ParsableByteArray
import logging.Logger
import process.ProcessUtils
import sentry.SentryLogger
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppHelper {
    /**
     * Kept as a mutable public field so Java callers can read or replace the class name directly.
     */
    @JvmField
    var splashActivityClass: String? = "com.solvilix.biz.skeleton.splash.SplashActivity"

    // The compatible brands that ExoPlayer's mp4 sniffer accepts: isom, iso2-iso6, iso9, avc1, hvc1,
    // hev1, av01, mp41, mp42, 3g2a, 3g2b, 3gr6, 3gs6, 3ge6, 3gg6, "M4V ", "M4A ", "f4v ", kddi,
    // M4VP, "qt  ", MSNV, dby1, isml and piff.
    @JvmField
    val allowedBoxTypes = intArrayOf(1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790,
        1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121,
        862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144,
        1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686)

    @JvmStatic
    fun overrideFormat(str: String?, str2: String?): String {
        return String.format("", str ?: "", str2 ?: "")
    }

    @JvmStatic
    fun printStackTraceShort(th: Throwable) {
        try {
            val stringWriter = StringWriter()
            th.printStackTrace(PrintWriter(stringWriter))
            stringWriter.toString()
        } catch (unused: Throwable) {
        }
    }

    @JvmStatic
    public fun reportShareEvent(str: String?, obj: Any?, str2: String?, str3: String?) {
        // String map: the channel is set only for the two WeChat payload types, so any other
        // object leaves it absent.
        val hashMap: HashMap<String, String?> = HashMap()
        if (obj is WechatShareData) {
            hashMap["share_channel"] = "wechat"
        } else if (obj is WechatShareMiniProgram) {
            hashMap["share_channel"] = "wechat-mp"
        }
        hashMap["share_error_msg"] = str3
        // Object map: the payload's toString(), the identity and the business name. A null payload
        // adds no share_data key.
        val hashMap2: HashMap<String, Any?> = HashMap()
        if (obj != null) {
            hashMap2["share_data"] = obj.toString()
        }
        hashMap2["share_identity"] = str
        hashMap2["share_biz_name"] = str2
        // The message is the error text, and a null str3 is appended as the text null.
        SentryLogger.captureMessage(StringBuilder().append("").append(str3).toString(), hashMap2, hashMap, "")
    }

    @JvmStatic
    public fun javaish_checkArgument(expression: Boolean, errorMessage: Any?) {
        // Kotlin's toString() on a null errorMessage gives the text null rather than throwing, and
        // the same holds in javaish_requireNonNull.
        if (!expression) throw IllegalArgumentException(errorMessage.toString())
    }
    /**
     * Returns the value unchanged so the check can wrap an expression: 0 passes and -1 throws.
     */
    @JvmStatic
    public fun javaish_checkNotNegative(value: Int): Int {
        if (value < 0) throw IllegalArgumentException()
        return value
    }
    @JvmStatic
    public fun javaish_checkNotNegative(value: Int, errorMessage: String?): Int {
        if (value < 0) throw IllegalArgumentException(errorMessage)
        return value
    }
    @JvmStatic
    public fun <T : Any> javaish_requireNonNull(obj: T?, errorMessage: Any?): T {
        if (obj == null) throw NullPointerException(errorMessage.toString())
        return obj
    }

    @JvmStatic
    public fun javaish_checkState(expression: Boolean, errorMessage: String?) {
        if (!expression) throw IllegalStateException(errorMessage)
    }

    @JvmStatic
    public fun buildBackHomeIntent(context: Context): Intent {
        val packageName = context.getPackageName()
        val intent = Intent("com.solvilix.backhome")
        intent.setData(Uri.parse("solvilix://$packageName"))
        intent.setPackage(context.getPackageName())
        return intent
    }

    /**
     * Loops the video endlessly under the audio and copies the video stream without re-encoding,
     * so the output length comes from the audio: an explicit -t when its duration is readable,
     * otherwise the -shortest flags. All three files must be non-null or the !! throws. Returns
     * true only when FFmpeg's return code is present and zero.
     */
    @JvmStatic
    fun mergeLoopedVideo(videoFileIn: File?, audioFileIn: File?, fileOut: File?): Boolean {
        val audioPath = audioFileIn!!.absolutePath
        val videoPath = videoFileIn!!.absolutePath
        var argument = "-shortest -fflags +shortest -max_interleave_delta 100M"
        val retriever = MediaMetadataRetriever()
        try {
            // Integer division drops the fraction, so 12345 ms becomes -t 12. A missing or
            // non-numeric value throws and leaves the fallback flags in place.
            retriever.setDataSource(audioFileIn.absolutePath)
            // Limits the output to the first input's duration in seconds, when it can be read
            argument = "-t " + Integer.parseInt(retriever.extractMetadata(9)) / 1000
        } catch (ignored: Throwable) {
        }
        // Runs after the try, so the retriever is released whether or not the parse failed.
        retriever.release()
        // Audio is input 0 and the looped video is input 1. The length argument goes after the
        // codec option and before the output path.
        val format = String.format("-i %s -stream_loop -1 -i %s -vcodec copy %s %s",
            audioPath,
            videoPath,
            argument,
            fileOut!!.absolutePath)
        Logger.instance.i("WebViewRc", format)
        val returnCode = FFmpegKit.execute(format).returnCode
        return returnCode != null && returnCode.value == 0
    }

    /**
     * Hashes each signing certificate separately, because digest() resets the MessageDigest. Joins
     * the Base64 digests with colons after dropping the trailing one. A missing package or missing
     * SHA1 algorithm returns the empty starting value.
     */
    @JvmStatic
    fun getSignatureSha1(str: Context): String {
        var replace = ""
        return try {
            val signatureArr = str.packageManager.getPackageInfo(str.packageName, 64).signatures
            val sb = StringBuilder()
            val messageDigest = MessageDigest.getInstance("SHA1")
            for (signature in signatureArr!!) {
                messageDigest!!.update(signature!!.toByteArray())
                sb.append(Base64.encodeToString(messageDigest.digest(), 0))
                sb.append(":")
            }
            if (sb.isNotEmpty()) {
                sb.setLength(sb.length - 1)
            }
            replace = sb.toString()
            replace
        } catch (e: PackageManager.NameNotFoundException) {
            replace
        } catch (e2: NoSuchAlgorithmException) {
            replace
        }
    }

    // Walks the leading boxes: true when a compatible brand is found and the
    // fragmented state (moof/mvex seen) matches the expected one.
    @JvmStatic
    fun isSupportedMp4(input: ExtractorInput, stream: Boolean, stream2: Boolean): Boolean {
        val contentLength = input.length
        // Scans at most 4096 bytes, or the whole input when it is known and shorter. An unknown
        // length (-1) keeps 4096.
        var limit = (if (contentLength != -1L && contentLength <= 4096L) contentLength else 4096L).toInt()
        val buffer = ParsableByteArray(64)
        var bytesRead = 0
        var foundGoodFileType = false
        var isFragmented = false
        while (bytesRead < limit) {
            buffer.reset(8)
            // Passing true lets a short input end the loop instead of throwing.
            if (!input.peekFully(buffer.data, 0, 8, true)) {
                break
            }
            var atomSize = buffer.readUnsignedInt()
            val atomType = buffer.readInt()
            var headerSize = 16
            // Size 1 means a 64-bit size follows the type, giving a 16-byte header. Size 0 means
            // the box runs to the end of the input, and the +8 adds back the header already
            // peeked.
            if (atomSize == 1L) {
                input.peekFully(buffer.data, 8, 8)
                buffer.setLimit(16)
                atomSize = buffer.readUnsignedLongToLong()
            } else {
                if (atomSize == 0L) {
                    val length = input.length
                    if (length != -1L) {
                        atomSize = length - input.peekPosition + 8
                    }
                }
                headerSize = 8
            }
            val headerLength = headerSize.toLong()
            // A size smaller than its own header can't be a box, so the input is rejected.
            if (atomSize < headerLength) {
                return false
            }
            bytesRead += headerSize
            // moov's contents aren't skipped, so its children are scanned next. The limit grows by
            // moov's size, clamped to the known length.
            if (atomType == 1836019574) { // moov
                limit += atomSize.toInt()
                if (contentLength != -1L && limit > contentLength) {
                    limit = contentLength.toInt()
                }
                continue
            }
            if (atomType == 1836019558 || atomType == 1836475768) { // moof, mvex
                isFragmented = true
                break
            }
            // Stops before peeking past the limit. For example, with limit 4096, bytesRead 4000
            // after a header, and a 200-byte box with an 8-byte header, the sum is 4192 >= 4096.
            if (bytesRead + atomSize - headerLength >= limit) {
                break
            }
            val atomDataSize = (atomSize - headerLength).toInt()
            bytesRead += atomDataSize
            if (atomType == 1718909296) { // ftyp
                if (atomDataSize < 8) {
                    return false
                }
                buffer.reset(atomDataSize)
                input.peekFully(buffer.data, 0, atomDataSize)
                // Each 4-byte entry is a brand except index 1. A 24-byte ftyp has 16 data bytes
                // and so 4 entries: the major brand, the minor version and two compatible brands.
                val brandCount = atomDataSize / 4
                for (i in 0 until brandCount) {
                    if (i == 1) {
                        // Skips the minor version
                        buffer.skipBytes(4)
                    } else {
                        val brand = buffer.readInt()
                        // One extra brand counts only when stream2 is true, and the first match
                        // ends the search.
                        if (brand ushr 8 == 3368816 || (brand == 1751476579 && stream2) || allowedBoxTypes.contains(brand)) {
                            foundGoodFileType = true
                            break
                        }
                    }
                }
                if (!foundGoodFileType) {
                    return false
                }
            } else if (atomDataSize != 0) {
                input.advancePeekPosition(atomDataSize)
            }
        }
        // Both must hold: when stream is true a moof or mvex box must be found, and when it is
        // false none may be.
        return foundGoodFileType && stream == isFragmented
    }

    /**
     * Name of the process this code runs in; the main process carries the package name.
     */
    @JvmStatic
    fun mainProcessName(): String? = ProcessUtils.getProcessName()

    @JvmStatic
    fun logThrowable(e: Throwable) {
        Logger.instance.e("AppHelper", e)
    }

    // Zigzag-decodes a 32-bit value
    @JvmStatic
    fun decodeZigZagInt(paramInt: Int): Int {
        // Maps 0, 1, 2, 3, 4 to 0, -1, 1, -2, 2. The low bit picks the sign mask (0 or -1) and the
        // remaining bits are the magnitude, so 3 gives -1 xor 1 = -2.
        return -(paramInt and 0x1) xor (paramInt ushr 1)
    }

    // Zigzag-decodes a 64-bit value
    @JvmStatic
    fun decodeZigZagLong(paramLong: Long): Long {
        // Same mapping on 64 bits. ushr keeps the top bit from spreading, so 4L gives 0 xor 2 = 2.
        return -(paramLong and 1L) xor (paramLong ushr 1)
    }
}
