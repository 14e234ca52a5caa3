/*
 * Static helpers for resource and storage lookups, EventBus calls, starting coroutines and a
 * text-encoding mode choice, plus an instance that Gson can use to build maps. findBreakPosition
 * keeps a running cost for each of six modes as it reads characters, and calls computeLineBreaks
 * to round those costs and find which modes share the lowest one. The EventBus wrappers print
 * exceptions and do not rethrow them. The application field must be assigned before
 * getDimensionPixelSize2 is called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.util

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Environment
import android.text.TextUtils
import android.util.TypedValue

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.measurement.internal.c1_2
import com.google.android.gms.measurement.internal.d1_2
import com.google.android.gms.measurement.internal.f1_2
import com.google.android.gms.measurement.internal.p2_2
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState
import com.google.gson.internal.ObjectConstructor

import com.airbnb.lottie.utils.Utils

import de.greenrobot.event.EventBus

import logging.Logger

import java.util.Arrays
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.CompletedExceptionally

import org.json.JSONException
import org.json.JSONObject

open class CoreHelper() : c1_2, ObjectConstructor<Any> {
    constructor(b: com.google.gson.internal.ConstructorConstructor) : this()
    companion object {
        @JvmStatic
        fun getGoogleAppId(context: Context, resourceName: String?, def: String?): String? {
            // A null context stops here with a NullPointerException whose message is "null
            // reference".
            Objects.requireNonNull(context, "null reference")
            // A null or empty default is replaced with the value p2_2.a returns for this context
            // before the resource lookup.
            val defaultValue = if (TextUtils.isEmpty(def)) p2_2.a(context) else def
            return p2_2.b("google_app_id", context.resources, defaultValue)
        }
        @JvmStatic
        fun findValueByKey(s1: String?, keys: Array<String?>, values: Array<String?>): String? {
            Objects.requireNonNull(values, "null reference")
            // keys and values are parallel arrays, and only indices present in both are scanned,
            // so extra entries in the longer array are ignored.
            val minlength = minOf(keys.size, values.size)
            for (i in 0 until minlength) {
                val x2 = keys[i]
                // The first equal key wins, and a null key matches only a null entry; for example
                // s1 = null with keys ["a", null] and values ["1", "2"] returns "2".
                if (s1 == null && x2 == null || s1 != null && s1 == x2) {
                    return values[i]
                }
            }
            return null
        }
        @JvmField
        val flagSupplier: c1_2 = CoreHelper()
        @JvmStatic
        fun logPaymentMessage(msg: String) {
            Logger.instance.info("GooglePaymentHelper", msg)
        }
        @JvmField
        var application: Application? = null
        @JvmStatic
        fun computeLineBreaks(lines: FloatArray, tab: IntArray, i: Int, breakCount: ByteArray): Int {
            var z = i
            Arrays.fill(breakCount, 0.toByte())
            for (j in 0 until 6) {
                tab[j] = Math.ceil(lines[j].toDouble()).toInt()

                // A new, lower minimum clears the marks left for modes that tied with the old one.
                if (z > tab[j]) {
                    Arrays.fill(breakCount, 0.toByte())
                    z = tab[j]
                }

                if (z == tab[j]) {
                    breakCount[j]++
                }
            }
            return z
        }
        @JvmStatic
        fun getFileProviderAuthority(context: Context): String {
            val pkg = context.packageName
            // For the package app.demo this gives "app.demo.sharing.fileprovider".
            return "$pkg.sharing.fileprovider"
        }
        @JvmStatic
        fun dpToPx(dp: Float): Float {
            // Uses the system display metrics rather than the app's resources, so with a density
            // of 2.0, 10 dp gives 20 px.
            val resValue = Resources.getSystem()
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resValue.displayMetrics)
        }
        @JvmStatic
        fun throwIllegalCharacter(c: Char) {
            val code = Integer.toHexString(c.code)
            // Pads the hex code to four digits, so 'é' (0xE9) is reported as 0x00e9; a Char code
            // never has more than four hex digits.
            throw IllegalArgumentException("Illegal character: $c (0x${"0000".substring(0, 4 - code.length) + code})")
        }
        @JvmStatic
        fun isDigit(c: Char): Boolean = c in '0'..'9'
        @JvmStatic
        fun isLatin1Extended(c: Char): Boolean = c.code in 0x80..0xFF
        @JvmStatic
        fun isSimpleChar(c: Char): Boolean =
                isBreakSymbol(c) || c == ' ' || isDigit(c) || c in 'A'..'Z'
        @JvmStatic
        fun isBreakSymbol(c: Char): Boolean = c == '\r' || c == '*' || c == '>'
        // Returns the cheapest of the six modes (0-5) for the text from [length] on,
        // judged by the weighted cost each following character adds to every mode.
        @JvmStatic
        fun findBreakPosition(text: CharSequence, length: Int, linePos: Int): Int {
            // With no text left from this position, the current mode is kept.
            if (length >= text.length) {
                return linePos
            }
            // Each mode starts one unit above its base so that switching modes has a cost, and the
            // current mode's own entry is set to 0 next; linePos must be 0 to 5.
            val lineLength: FloatArray = if (linePos == 0) floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f) else floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
            if (linePos != 0) {
                lineLength[linePos] = 0.0f
            }
            // Counts the characters read so far from position length.
            var x2 = 0
            while (true) {
                val nextCharIndex = length + x2
                // At the end of the text, mode 0 wins whenever it ties for the lowest cost;
                // otherwise a single cheapest mode is chosen in the order 5, 4, 2, 3, and anything
                // else gives 1.
                if (nextCharIndex == text.length) {
                    val breakCount = ByteArray(6)
                    val tab = IntArray(6)
                    // Int.MAX_VALUE as the start makes the first rounded cost the first minimum.
                    val min = computeLineBreaks(lineLength, tab, 2147483647, breakCount)
                    var zeroBreakCount = 0
                    for (j in 0..5) {
                        zeroBreakCount += breakCount[j]
                    }
                    return when {
                        tab[0] == min -> 0
                        zeroBreakCount == 1 && breakCount[5] > 0 -> 5
                        zeroBreakCount == 1 && breakCount[4] > 0 -> 4
                        zeroBreakCount == 1 && breakCount[2] > 0 -> 2
                        zeroBreakCount == 1 && breakCount[3] > 0 -> 3
                        else -> 1
                    }
                }
                val nextChar = text[nextCharIndex]
                x2++
                if (isDigit(nextChar)) {
                    // Digits cost half a unit in mode 0; any other character first rounds up a
                    // pending half, so two digits cost 1 but a digit and then a letter cost 2.
                    lineLength[0] += 0.5f
                } else if (isLatin1Extended(nextChar)) {
                    lineLength[0] = Math.ceil(lineLength[0].toDouble()).toFloat()
                    lineLength[0] = lineLength[0] + 2.0f
                } else {
                    lineLength[0] = Math.ceil(lineLength[0].toDouble()).toFloat()
                    lineLength[0] = lineLength[0] + 1.0f
                }
                if (nextChar == ' ' || isDigit(nextChar) || nextChar in 'A'..'Z') {
                    // In mode 1, space, digits and uppercase letters cost 2/3, characters 0x80 to
                    // 0xFF cost 8/3, and all others cost 4/3.
                    lineLength[1] += 2.0f / 3.0f
                } else if (isLatin1Extended(nextChar)) {
                    lineLength[1] += 8.0f / 3.0f
                } else {
                    lineLength[1] += 4.0f / 3.0f
                }
                if (nextChar == ' ' || isDigit(nextChar) || nextChar in 'a'..'z') {
                    // Mode 2 is like mode 1, with lowercase letters in place of uppercase as the
                    // cheap set.
                    lineLength[2] += 2.0f / 3.0f
                } else if (isLatin1Extended(nextChar)) {
                    lineLength[2] += 8.0f / 3.0f
                } else {
                    lineLength[2] += 4.0f / 3.0f
                }
                if (isSimpleChar(nextChar)) {
                    // In mode 3 the cheap set is isSimpleChar (CR, '*', '>', space, digits,
                    // uppercase), and all other characters cost much more.
                    lineLength[3] += 2.0f / 3.0f
                } else if (isLatin1Extended(nextChar)) {
                    lineLength[3] += 13.0f / 3.0f
                } else {
                    lineLength[3] += 10.0f / 3.0f
                }
                when {
                    // Characters 0x20 to 0x5E are cheap in mode 4.
                    nextChar in 0x20.toChar()..0x5E.toChar() -> lineLength[4] += 0.75f
                    isLatin1Extended(nextChar) -> lineLength[4] += 4.25f
                    else -> lineLength[4] += 3.25f
                }
                // Mode 5 charges one unit for every character, whatever it is.
                lineLength[5] += 1.0f
                // From the fourth character on, the costs are checked after each character so the
                // method can return early.
                if (x2 >= 4) {
                    val tab = IntArray(6)
                    val breakCount = ByteArray(6)
                    computeLineBreaks(lineLength, tab, 2147483647, breakCount)
                    var breakCountSum = 0
                    for (j in 0..5) {
                        breakCountSum += breakCount[j]
                    }

                    // Mode 0 returns only if it is strictly cheaper than every other mode.
                    if (tab[0] < tab[5] && tab[0] < tab[1] && tab[0] < tab[2] && tab[0] < tab[3] && tab[0] < tab[4]) {
                        return 0
                    }

                    // This branch runs when mode 5 is not cheaper than mode 0 and at least one of
                    // modes 1 to 4 is at the lowest cost.
                    if (tab[5] >= tab[0] && breakCount[1] + breakCount[2] + breakCount[3] + breakCount[4] != 0) {
                        if (breakCountSum == 1 && breakCount[4] > 0) {
                            return 4
                        } else if (breakCountSum == 1 && breakCount[2] > 0) {
                            return 2
                        } else if (breakCountSum == 1 && breakCount[3] > 0) {
                            return 3
                        } else {
                            // Mode 1 must beat modes 0, 5, 4 and 2 by more than one unit before it
                            // is chosen.
                            if (tab[1] + 1 < tab[0] && tab[1] + 1 < tab[5] && tab[1] + 1 < tab[4] && tab[1] + 1 < tab[2]) {
                                if (tab[1] < tab[3]) return 1
                                if (tab[1] == tab[3]) {
                                    // On a tie between modes 1 and 3, scanning ahead picks 3 if a
                                    // CR, '*' or '>' comes before any character outside
                                    // isSimpleChar, and picks 1 otherwise.
                                    var x = length + x2 + 1
                                    while (x < text.length) {
                                        val c2 = text[x]
                                        if (isBreakSymbol(c2)) {
                                            return 3
                                        }

                                        if (!isSimpleChar(c2)) {
                                            break
                                        }
                                        x++
                                    }
                                    return 1
                                }
                            }
                            // No decision yet, so the next character is read.
                            continue
                        }
                    }

                    // Mode 5 is returned when it is cheaper than mode 0 or when none of modes 1 to
                    // 4 is at the lowest cost.
                    return 5
                }
            }
        }
        @JvmStatic
        fun post(event: Any?) {
            // EventBus exceptions in these four wrappers are printed and swallowed, so callers
            // never see a failure.
            try {
                EventBus.getDefault().post(event)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        @JvmStatic
        fun register(subscriber: Any?) {
            try {
                EventBus.getDefault().register(subscriber)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        @JvmStatic
        fun unregister(event: Any?) {
            try {
                EventBus.getDefault().unregister(event)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        @JvmStatic
        fun postSticky(event: Any?) {
            try {
                // EventBus keeps a sticky event so that subscribers registering later can still
                // receive it.
                EventBus.getDefault().postSticky(event)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        @JvmStatic
        fun nextPowerOfTwo(i: Int): Int {
            // Rounds up to a power of two: 5 gives 4 leading zeros for i - 1 = 4 (29), so 1 shl 3
            // = 8; 8 stays 8, and 1 gives 1 shl 0 = 1.
            return 1 shl (32 - Integer.numberOfLeadingZeros(i - 1))
        }
        @JvmStatic
        fun getDimensionPixelSize2(i: Int): Int {
            return application!!.resources.getDimensionPixelSize(i)
        }
        @JvmStatic
        fun isExternalStorageReady(): Boolean {
            val state = Environment.getExternalStorageState()
            // Read-only mounted storage also counts as ready, so a true result does not promise
            // that writing is possible.
            return state != null && state.isNotEmpty() &&
                    (state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY) &&
                    Environment.getExternalStorageDirectory() != null
        }
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> startCoroutine(block: suspend () -> T, completion: Continuation<T>) {
            // A suspend lambda can be invoked with the continuation as an extra argument; if it
            // returns COROUTINE_SUSPENDED, it resumes completion by itself later.
            val result = try {
                (block as (Continuation<T>) -> Any?).invoke(completion)
            } catch (e: Throwable) {
                // A synchronous throw is delivered as a failure, and the return stops completion
                // from being resumed a second time.
                completion.resumeWith(Result.failure(e))
                return
            }
            if (result !== COROUTINE_SUSPENDED) completion.resumeWith(Result.success(result as T))
        }
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <R, T> startCoroutineWithValue(block: suspend (R) -> T, value: R, completion: Continuation<T>) {
            val result = try {
                (block as (R, Continuation<T>) -> Any?).invoke(value, completion)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                return
            }
            if (result !== COROUTINE_SUSPENDED) completion.resumeWith(Result.success(result as T))
        }
        // Runs [block] on the calling thread and hands its outcome to [context].
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun runUndispatched(context: kotlinx.coroutines.internal.ScopeCoroutine<Any?>, value: Any?, block: suspend (Any?) -> Any?): Any? {
            // context serves as the continuation, and a thrown exception becomes a
            // CompletedExceptionally state instead of escaping.
            val result: Any? = try {
                (block as (Any?, Any?) -> Any?).invoke(value, context)
            } catch (t: Throwable) {
                CompletedExceptionally(t, false)
            }
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            // If the coroutine still waits on children it counts as suspended; an exceptional
            // final state rethrows its cause, and any other state is unboxed into the plain
            // result.
            val state = context.makeCompletingOnce(result)
            return when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                state is CompletedExceptionally  -> throw state.cause
                else          -> state.unboxState()
            }
        }
    }
    override fun construct(): Any {
        // Gson gets a new, empty ConcurrentHashMap on each call.
        return ConcurrentHashMap<Any, Any>()
    }
    override fun zza(): Any? {
        val flag: d1_2<Long> = f1_2.b
        return v9_2.b.zza().f()
    }
}
