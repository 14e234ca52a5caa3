/*
 * Collects unrelated static helpers behind one companion: loading classes by reflection with
 * Sentry logging, packing byte arrays with length prefixes, URL-decoding a payload and launching a
 * payment intent chosen by type, stepping a CharacterIterator one UTF-16 code point at a time,
 * waiting on a Future while keeping the interrupt, building Facebook staging-resource requests,
 * converting between coroutine Result values and completion states, and clamping numbers. The
 * code-point helpers share one convention: Int.MAX_VALUE marks the end or start of the text. The
 * only shared state is the companion's mutable fields and its single instance. requestPayment
 * URL-decodes the payload before handing it to startPayment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.EditText
import app.share.api.ShareIntentFactory
import app.share3.AppHelper
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.android.gms.internal.measurement.na_2
import com.google.android.gms.measurement.internal.c1_2
import com.google.android.gms.measurement.internal.d1_2
import com.google.android.gms.measurement.internal.f1_2
import com.google.gson.internal.ObjectConstructor
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import com.ibm.icu.text.UTF16
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.CharacterIterator
import java.util.Locale
import java.util.TreeSet
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import services.ServiceLocator

/**
 * Each construct() call returns a new empty TreeSet, so instances can act as a Gson
 * ObjectConstructor for sorted-set types.
 */
class CommonUtils() : c1_2, ObjectConstructor<Any> {
    /**
     * The constructor argument is accepted and then ignored.
     */
    constructor(owner: com.google.gson.internal.ConstructorConstructor?) : this()

    override fun construct(): Any {
        return TreeSet<Any>()
    }

    /**
     * True only when loadClass returns a class; a null options object just turns off the logging.
     */
    fun isClassAvailable(str: String?, sentryOptions: SentryOptions?): Boolean {
        return loadClass(str, sentryOptions?.logger) != null
    }

    /**
     * Class.forName also initializes the class, so failures in static initializers end up in the
     * Throwable branch; every failure returns null instead of throwing.
     */
    fun loadClass(str: String?, logger: ILogger?): Class<*>? {
        return try {
            Class.forName(str)
        } catch (e: ClassNotFoundException) {
            // A missing class is logged at DEBUG, while the two later branches log at ERROR.
            logger?.log(SentryLevel.DEBUG, "Class not available:".plus( str), e)
            null
        } catch (e: UnsatisfiedLinkError) {
            logger?.log(SentryLevel.ERROR, "Failed to load (UnsatisfiedLinkError) ".plus( str), e)
            null
        } catch (e: Throwable) {
            logger?.log(SentryLevel.ERROR, "Failed to initialize ".plus( str), e)
            null
        }
    }

    // The flag is read but not used; the returned value comes from na_2.
    override fun zza(): Any? {
        val flag: d1_2<Long> = f1_2.b
        return na_2.b.zza().d()
    }

    companion object {
        @JvmField
        var baseUserAgent: String? = null

        @JvmField
        var userAgentCache: MutableMap<Any?, Any?>? = null

        /** A value for the user-agent template: null becomes the empty string. */
        @JvmStatic
        fun sanitize(value: String?): String = value ?: ""

        /**
         * Created once when the companion is initialized and shared by all callers.
         */
        @JvmField
        val instance: c1_2 = CommonUtils()

        // Writes each array prefixed with its length as five decimal digits.
        @JvmStatic
        fun packWithLengths(vararg arrays: ByteArray?): ByteArray? {
            // No arguments gives null rather than an empty array.
            if (arrays.isEmpty()) {
                return null
            }
            val byteArrayOutputStream = ByteArrayOutputStream()
            var dataOutputStream: DataOutputStream? = null
            var byteArray: ByteArray? = null
            try {
                dataOutputStream = DataOutputStream(byteArrayOutputStream)
                for (array in arrays) {
                    // A null element throws here; the exception is caught below, so the method
                    // returns null.
                    val length = array!!.size
                    // Zero-padded ASCII decimal length, then the raw bytes: arrays [1,2] and []
                    // pack to "00002",1,2,"00000", which is 12 bytes; a length of 123456 writes
                    // six digits.
                    dataOutputStream.write(String.format(Locale.ROOT, "%05d", length).toByteArray())
                    dataOutputStream.write(array)
                }
                // The flush moves any bytes still held by the DataOutputStream into the byte
                // stream before the snapshot is taken.
                dataOutputStream.flush()
                byteArray = byteArrayOutputStream.toByteArray()
            } catch (e: Exception) {
                AppHelper.logThrowable(e)
            } finally {
                try {
                    byteArrayOutputStream.close()
                } catch (ignored: Exception) {
                }
                if (dataOutputStream != null) {
                    try {
                        dataOutputStream.close()
                    } catch (ignored: Exception) {
                    }
                }
            }
            return byteArray
        }

        @JvmStatic
        fun requestPayment(context: Context?, payType: String?, payload: String?, flag: Boolean): String? {
            // The id is created before the launch and returned even when decoding fails, so the
            // caller always gets one; a null payload throws past the catch.
            val transactionId = UUID.randomUUID().toString()
            try {
                // URL-decoding turns "+" into a space and %XX escapes into UTF-8 bytes before the
                // payload reaches startPayment.
                startPayment(context, payType, URLDecoder.decode(payload!!, "UTF-8"), flag, transactionId)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return transactionId
        }

        @JvmStatic
        fun currentCodePoint(characterIterator: CharacterIterator): Int {
            val char = characterIterator.current()
            var codePoint = char.code
            if (codePoint >= 0xD800) {
                if (UTF16.isLeadSurrogate(codePoint)) {
                    val nextChar = characterIterator.next()
                    characterIterator.previous()
                    if (UTF16.isTrailSurrogate(nextChar.code)) {
                        codePoint = Character.MIN_SUPPLEMENTARY_CODE_POINT + ((codePoint - 0xD800) shl 10) + (nextChar.code - 0xDC00)
                    }
                } else if (codePoint == CharacterIterator.DONE.code && characterIterator.index >= characterIterator.endIndex) {
                    return Int.MAX_VALUE
                }
            }
            return codePoint
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(future: Future<*>): Any? {
            // Records any interrupt that get() swallows so that the thread's interrupt flag can be
            // set again once get() returns or throws.
            var interrupted = false
            while (true) {
                try {
                    // Each interrupt loops back into get(), so the call blocks until the Future
                    // completes.
                    val result = future.get()
                    if (!interrupted) {
                        return result
                    }
                    Thread.currentThread().interrupt()
                    return result
                } catch (ignored: InterruptedException) {
                    interrupted = true
                } catch (e: Throwable) {
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    // ExecutionException and any other failure, such as a cancellation, are
                    // rethrown after the interrupt flag is restored.
                    throw e
                }
            }
        }

        @JvmStatic
        fun hasInputType(editText: EditText): Boolean {
            // An inputType of 0 is InputType.TYPE_NULL.
            return editText.inputType != 0
        }

        @JvmStatic
        fun arrayIterator(array: Array<Any>): Iterator<*> {
            return array.iterator()
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun newStagingResourceRequest(accessToken: AccessToken, uri: Uri, callback: GraphRequest.Callback?): GraphRequest {
            // Both branches POST to me/staging_resources with a single "file" parameter tagged
            // image/png; the request is only built here, not executed.
            val path = uri.path
            return if ("file".equals(uri.scheme, ignoreCase = true) && path != null) {
                // A missing file throws FileNotFoundException. A file Uri with a null path skips
                // this branch and reaches the FacebookException.
                val descriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
                val resource = GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
                val bundle = Bundle(1)
                bundle.putParcelable("file", resource)
                GraphRequest(accessToken, "me/staging_resources", bundle, HttpMethod.POST, callback)
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                val resource = GraphRequest.ParcelableResourceWithMimeType(uri, "image/png")
                val bundle = Bundle(1)
                bundle.putParcelable("file", resource)
                GraphRequest(accessToken, "me/staging_resources", bundle, HttpMethod.POST, callback)
            } else {
                // Any other scheme, including a null one, is rejected.
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
        }

        @JvmStatic
        fun nextCodePoint(characterIterator: CharacterIterator): Int {
            val char = characterIterator.current()
            if (char >= '\uD800' && char <= '\uDBFF') {
                val nextChar = characterIterator.next()
                // A lead surrogate without a trail counts as one unit, so the iterator steps back
                // to it.
                if (nextChar < '\uDC00' || nextChar > '\uDFFF') {
                    characterIterator.previous()
                }
            }
            var codePoint = characterIterator.next().code
            if (codePoint >= 0xD800) {
                codePoint = completeCodePoint(characterIterator, codePoint)
            }
            if (codePoint >= Character.MIN_SUPPLEMENTARY_CODE_POINT && codePoint != Int.MAX_VALUE)
                characterIterator.previous()
            return codePoint
        }

        @JvmStatic
        fun completeCodePoint(characterIterator: CharacterIterator, c: Int): Int {
            var codePoint = c
            if (c == CharacterIterator.DONE.code && characterIterator.index >= characterIterator.endIndex) {
                return Int.MAX_VALUE
            }
            if (c <= 0xDBFF) {
                val nextChar = characterIterator.next()
                if (UTF16.isTrailSurrogate(nextChar.code)) {
                    codePoint = Character.MIN_SUPPLEMENTARY_CODE_POINT + ((c - 0xD800) shl 10) + (nextChar.code - 0xDC00)
                } else {
                    characterIterator.previous()
                }
            }
            return codePoint
        }

        @JvmStatic
        fun previousCodePoint(characterIterator: CharacterIterator): Int {
            if (characterIterator.index <= characterIterator.beginIndex) {
                return Int.MAX_VALUE
            }
            val char = characterIterator.previous()
            var codePoint = char.code
            if (UTF16.isTrailSurrogate(codePoint) && characterIterator.index > characterIterator.beginIndex) {
                val previousChar = characterIterator.previous()
                if (UTF16.isLeadSurrogate(previousChar.code)) {
                    codePoint = Character.MIN_SUPPLEMENTARY_CODE_POINT + ((previousChar.code - 0xD800) shl 10) + (codePoint - 0xDC00)
                } else {
                    // No lead before the trail, so the iterator moves forward again and only the
                    // trail unit is returned.
                    characterIterator.next()
                }
            }
            return codePoint
        }

        @JvmStatic
        fun startPayment(context: Context?, payType: String?, payload: String?, flag: Boolean, transactionId: String?) {
            when {
                payType!! == "wechatpay" -> context!!.startActivity(ServiceLocator.getInstance().getService(ShareIntentFactory::class.java).buildOpenIntent(context, payload, flag, transactionId))
                payType == "alipay" -> context!!.startActivity(ServiceLocator.getInstance().getService(ShareIntentFactory::class.java).buildAuthIntent(context, payload, flag, transactionId))
            }
        }

        // A failed completion state becomes a failure result; anything else is returned unchanged.
        @JvmStatic
        fun recoverResult(state: Any?, continuation: Continuation<*>?): Any? {
            return if (state is CompletedExceptionally) {
                Result.failure<Any?>(state.cause)
            } else {
                state
            }
        }

        @JvmStatic
        fun replaceSpacesWithUnderscores(str: String?): String? {
            // Spaces become underscores only when both checks on the next line are false;
            // otherwise the normalized value is returned unchanged.
            val normalized = com.facebook.appevents.integrity.b_2.I(str)
            if (!com.facebook.appevents.integrity.b_2.t(normalized) && !com.facebook.appevents.integrity.b_2.t(" ")) {
                return normalized.replace(" ", "_")
            }
            return normalized
        }

        // Failures become q_2; successes are wrapped with the cancellation handler when one is given.
        @JvmStatic
        fun toState(result: Result<Any?>, onCancellation: ((Throwable) -> Unit)?): Any? {
            // On success, a handler wraps the value in CompletedWithCancellation and no handler
            // returns the raw value. On failure, the result is CompletedExceptionally with its
            // handled flag false.
            val exception: Throwable? = result.exceptionOrNull()
            return if (exception == null) {
                if (onCancellation != null) { CompletedWithCancellation(result.getOrNull(), onCancellation) } else result.getOrNull()
            } else {
                CompletedExceptionally(exception, false)
            }
        }

        @JvmStatic
        fun toStateDefault(result: Result<Any?>, onCancellation: ((Throwable) -> Unit)?, flags: Int): Any? {
            // The handler and flags are dropped, so successes always come back unwrapped.
            return toState(result, null)
        }

        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }
            return if (value > max) {
                max
            } else value
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            return if (value > max) {
                max
            } else value
        }
    }
}
