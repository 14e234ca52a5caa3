/*
 * Provides helpers for WebView capture checks, unit and URI checks, host normalization, dynamic
 * proxies, coroutine starting and CardView shadow padding. isWebViewCapturable moves through a
 * WebView one screen at a time and calls hasContentBeyondTile on each screen. Before that it hides
 * the progress bar and scrollbars and scrolls to the top, and it restores all of these in a
 * finally block. parseIpv6Address does the parsing for canonicalHost, which renders the address in
 * compressed form. launchDeferred and launchJob resolve masked defaults and then start a
 * coroutine. setRadius updates the card and then relies on updatePadding to recompute the shadow
 * padding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app.util5

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import kotlinx.coroutines.ensureActive
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.measurement.internal.c1_2
import com.google.android.gms.measurement.internal.f1_2
import com.solvilix.lib.webview.ProgressBayWebView
import com.solvilix.lib.webview.WebViewProgressBar
import okio.Buffer
import okhttp3.internal.EMPTY_BYTE_ARRAY
import okhttp3.internal.parseHexDigit
import webbridge.WebViewBridge
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.LazyDeferredCoroutine
import kotlinx.coroutines.DeferredCoroutine
import kotlinx.coroutines.LazyStandaloneCoroutine
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.StandaloneCoroutine
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn

class AppUtils : c1_2 {
    /**
     * Returns the result of the chained call on v9_2.b unchanged.
     */
    override fun zza(): Any {
        val longSetting = f1_2.b
        return v9_2.b.zza().G()
    }

    companion object {
        // ---- Utilities: WebView bitmap capture ----
        fun hasContentBeyondTile(
            view: View,
            x: Float,
            y: Float,
            right: Float,
            bottom: Float,
        ): Boolean {
            // Draws a reference tile at (x, y), then draws a second tile at the centre,
            // bottom-right, bottom-left and top-right of the rectangle. Returns true at the first
            // tile that differs from the reference and false if all four match. Both 64x64 bitmaps
            // are recycled in finally, so neither may escape.
            val tileSize = 64
            val tile = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888)
            // Both tiles start fully transparent, so sameAs can only find differences in the
            // pixels the view draws.
            tile.eraseColor(Color.TRANSPARENT)
            val tileCanvas = Canvas(tile)

            val tempTile = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888)
            tempTile.eraseColor(Color.TRANSPARENT)
            val tempCanvas = Canvas(tempTile)
            try {
                tileCanvas.save()
                // Translating by the negative offset puts the view's point (x, y) at the tile
                // origin.
                tileCanvas.translate(-x, -y)
                view.draw(tileCanvas)
                tileCanvas.restore()

                tempCanvas.save()
                // Centre sample: with x=0, y=0, right=1080 and bottom=1920, the origin is
                // ((1080-64)/2, (1920-64)/2) = (508, 928).
                tempCanvas.translate(-((x + right - tileSize) / 2f), -((y + bottom - tileSize) / 2f))
                view.draw(tempCanvas)
                tempCanvas.restore()

                if (!tile.sameAs(tempTile)) return true

                tempCanvas.save()
                // Bottom-right corner: for a 1080x1920 rectangle the origin is (1016, 1856).
                tempCanvas.translate(-(right - tileSize), -(bottom - tileSize))
                view.draw(tempCanvas)
                tempCanvas.restore()

                if (!tile.sameAs(tempTile)) return true

                tempCanvas.save()
                // Bottom-left corner: x stays at the left edge and y moves to bottom-64.
                tempCanvas.translate(-x, -(bottom - tileSize))
                view.draw(tempCanvas)
                tempCanvas.restore()

                if (!tile.sameAs(tempTile)) return true

                tempCanvas.save()
                // Top-right corner: x moves to right-64 and y stays at the top edge.
                tempCanvas.translate(-(right - tileSize), -y)
                view.draw(tempCanvas)
                tempCanvas.restore()

                return !tile.sameAs(tempTile)
            } finally {
                // Recycling frees the pixel memory after any return path, and the bitmaps are
                // unusable afterwards.
                tile.recycle()
                tempTile.recycle()
            }
        }

        /**
         * Returns false when the width is under 64 px, when the scaled content height is under 64
         * px, or when any screen has a sample tile that differs from its top-left tile. Returns
         * true only when every screen matches.
         */
        @JvmStatic
        fun isWebViewCapturable(bridge: WebViewBridge): Boolean {
            val webView = bridge.getRawWebView()
            val webViewHeight = webView.height
            // Content height is scaled to pixels; for example, 2000 at scale 1.5 gives 3000.
            val contentHeight = (bridge.getContentHeight() * bridge.getScale()).toInt()
            val webViewWidth = webView.width

            if (webViewWidth < 64 || contentHeight < 64) return false

            // Only a ProgressBayWebView is searched, and only its direct children are checked; the
            // first WebViewProgressBar found is used, otherwise the result is null.
            val progressBar = run {
                if (bridge is ProgressBayWebView) {
                    val container = bridge.getView() as? ViewGroup
                    if (container != null) {
                        for (i in 0 until container.getChildCount()) {
                            val child = container.getChildAt(i)
                            if (child is WebViewProgressBar) {
                                return@run child
                            }
                        }
                    }
                }
                null
            }

            // When there is no bar, this value is never applied, because the finally block checks
            // progressBar first.
            val originalVisibility: Int
            if (progressBar != null) {
                originalVisibility = progressBar.getVisibility()
                progressBar.setVisibility(View.GONE)
            } else {
                originalVisibility = View.VISIBLE
            }

            // The scroll offset is saved before jumping to the top, so the finally block can
            // return the view to the same place.
            val savedScrollY = bridge.getWebScrollY()
            webView.scrollTo(0, 0)

            val wasVerticalScrollBarEnabled = webView.isVerticalScrollBarEnabled()
            // Scrollbars are turned off so they are not drawn into the sampled tiles.
            webView.setVerticalScrollBarEnabled(false)
            val wasHorizontalScrollBarEnabled = webView.isHorizontalScrollBarEnabled()
            webView.setHorizontalScrollBarEnabled(false)

            try {
                // Check the content screen by screen; any screen with differing tiles ends the check.
                var currentTop = 0
                var currentBottom = webViewHeight
                while (currentTop < contentHeight && currentBottom > 0) {
                    if (hasContentBeyondTile(
                            webView,
                            0f, currentTop.toFloat(), webViewWidth.toFloat(), currentBottom.toFloat()
                        )
                    ) {
                        return false
                    }
                    // With height 1000 and content 2500, the windows are 0-1000, 1000-2000 and
                    // 2000-2500. The next step scrolls 0 and sets top to 2500, which ends the
                    // loop. Content shorter than the view gives a negative scroll, but top then
                    // passes contentHeight, so the loop runs once.
                    val scrollAmount = Math.min(contentHeight - currentBottom, webViewHeight)
                    webView.scrollBy(0, scrollAmount)
                    currentTop = currentBottom
                    currentBottom += scrollAmount
                }
                return true
            } finally {
                // These restores run after an early return or an exception as well.
                webView.scrollTo(0, savedScrollY)
                webView.setVerticalScrollBarEnabled(wasVerticalScrollBarEnabled)
                webView.setHorizontalScrollBarEnabled(wasHorizontalScrollBarEnabled)
                if (progressBar != null) {
                    progressBar.setVisibility(originalVisibility)
                }
            }
        }

        fun isWithinSize(
            width: Int,
            height: Int,
        ): Boolean {
            // Int.MIN_VALUE in either dimension is rejected outright.
            if (width == Int.MIN_VALUE || height == Int.MIN_VALUE) return false

            // The bounds are inclusive: (512, 384) is true and (513, 1) is false.
            if (width <= 512 && height <= 384) {
                return true
            }

            return false
        }

        /**
         * This is a mutable companion property, so one assignment changes the value that every
         * caller sees.
         */
        var publicKey: String =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB"
        var enabled: Boolean = false

        fun equalsNullable(
            a: Any?,
            b: Any?,
        ): Boolean {
            // The identity check also covers the case where both are null; a null a with a
            // non-null b is false, and otherwise equals decides.
            if (a === b) return true
            if (a == null) return false
            return a == b
        }

        fun isMediaUri(uri: Uri?): Boolean = uri != null && ContentResolver.SCHEME_CONTENT == uri.getScheme() &&
            MediaStore.AUTHORITY == uri.getAuthority()

        /**
         * Uses the system display metrics rather than a Context's; at density 2.0, 16 dp gives 32
         * px.
         */
        fun dpToPx(dp: Float): Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().getDisplayMetrics(),
        )
        /**
         * Truncates toward zero: 3 dp at density 1.5 is 4.5 px, which becomes 4.
         */
        fun dpToPxInt(dp: Int): Int = dpToPx(dp.toFloat()).toInt()

        /**
         * Adding 0.5 before truncating rounds to nearest: 45 px at density 2.0 gives 22.5 + 0.5,
         * which becomes 23.
         */
        fun pxToDp(
            context: Context,
            px: Int,
        ): Int = (px / context.getResources().getDisplayMetrics().density + 0.5f).toInt()

        // ---- Utilities: IPv6 address parsing ----
        fun parseIpv6Address(
            input: String,
            pos: Int,
            limit: Int,
        ): InetAddress? {
            // Parses input from pos up to limit and returns null on any syntax error. b counts the
            // bytes written, compress is the byte index just after a '::', and groupOffset is
            // where the current group's text starts.
            var pos = pos
            val addressBytes = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1

            while (pos < limit) {
                // Too many groups.
                if (b == addressBytes.size) return null

                // Read a delimiter.
                if (pos + 2 <= limit && input.startsWith("::", pos)) {
                    // The "::" represents an elided zero group.
                    // This can only occur once.
                    if (compress != -1) return null

                    // '::' reserves one zero group before it marks the split point; the bytes
                    // written after compress are shifted to the end later.
                    b += 2
                    compress = b
                    // A trailing '::' ends parsing; the zero fill below completes the address.
                    if (pos + 2 == limit) break

                    groupOffset = pos + 2
                } else {
                    // The first group needs no separator; every later group must follow a ':',
                    // which is consumed here.
                    if (b != 0) {
                        // Group separator ":" expected, or "." when the address ends in IPv4 form.
                        if (!input.startsWith(":", pos)) {
                            if (input.startsWith(".", pos)) {
                                // Rewind to the previous group and read the rest as an IPv4 address.
                                val ipv4Start = b - 2
                                var addressByteIndex = ipv4Start
                                var ipv4Pos = groupOffset
                                while (ipv4Pos < limit) {
                                    if (addressByteIndex == addressBytes.size) return null

                                    // Every octet after the first must be preceded by a dot.
                                    if (addressByteIndex != ipv4Start) {
                                        if (input.get(ipv4Pos) != '.') return null
                                        ipv4Pos++
                                    }

                                    var value = 0
                                    val componentStartPos = ipv4Pos
                                    while (ipv4Pos < limit) {
                                        val c = input.get(ipv4Pos)
                                        if (c < '0' || c > '9') break
                                        if (value == 0 && componentStartPos != ipv4Pos) return null // Reject unneeded
                                                                                                    // leading 0s
                                        value = value * 10 + c.code - '0'.code
                                        if (value > 255) return null // Value out of range.
                                        ipv4Pos++
                                    }
                                    val octetLength = ipv4Pos - componentStartPos
                                    // An empty octet, as in "1..2", is rejected.
                                    if (octetLength == 0) return null
                                    addressBytes[addressByteIndex++] = value.toByte()
                                }

                                // The number of bytes was off (too few or too many).
                                if (addressByteIndex != ipv4Start + 4) return null
                                // The overwritten group held 2 bytes, so adding 2 accounts for the
                                // 4 IPv4 bytes. The IPv4 part must come last, so parsing stops.
                                b += 2
                                break
                            }
                            return null
                        }
                        pos += 1
                    }
                    groupOffset = pos
                }

                // Read a group, one to four hex digits.
                pos = groupOffset
                var group = 0
                while (pos < limit) {
                    val hexDigit = input.get(pos).parseHexDigit()
                    if (hexDigit == -1) break
                    // "db8" builds 0xd, then 0xdb, then 0xdb8.
                    group = (group shl 4) + hexDigit
                    pos++
                }
                val groupLength = pos - groupOffset
                if (groupLength == 0 || groupLength > 4) return null // Group is the
                                                                     // wrong size.

                // We've successfully read a group. Assign its value to our byte array.
                addressBytes[b++] = ((group ushr 8) and 0xff).toByte()
                // Groups are stored big-endian: 0x0db8 becomes 0x0d, 0xb8.
                addressBytes[b++] = (group and 0xff).toByte()
            }

            // All done. If compressing was used, we need to move bytes.
            if (b != addressBytes.size) {
                // Fewer than 16 bytes without a '::' means there were too few groups.
                if (compress == -1) return null
                // For "2001:db8::1", b ends at 8 and compress is 6. With shift 2, bytes 6-7 move
                // to 14-15 and bytes 6 through 13 are zeroed.
                val shift = b - compress
                System.arraycopy(
                    addressBytes, compress, addressBytes, addressBytes.size - shift,
                    shift,
                )
                Arrays.fill(addressBytes, compress, compress + (addressBytes.size - b), 0.toByte())
            }

            // Java returns an Inet4Address for IPv4-mapped input, which is why canonicalHost also
            // handles a 4-byte result.
            return InetAddress.getByAddress(addressBytes)
        }

        /**
         * Text containing a colon must parse as IPv6, with or without brackets. Any other text
         * goes through IDN.toASCII, is lowercased with Locale.US, and must not contain control,
         * non-ASCII or delimiter characters. Failure at any step gives null.
         */
        fun String.canonicalHost(): String? {
            if (contains(":")) {
                // IPv6 literal.
                val inetAddress =
                    // If the input is surrounded by square brackets...
                    if (startsWith("[") && endsWith("]")) {
                        // [2001:db8::1] -> 2001:db8::1
                        parseIpv6Address(this, 1, length - 1)
                    } else {
                        parseIpv6Address(this, 0, length)
                    } ?: return null
                val address = inetAddress.getAddress()
                if (address.size == 16) {
                    // IPv6.

                    // First find the longest run of zero groups spanning at least two groups,
                    // preferring the first if we find same-length alternatives.
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < address.size) {
                        val currentRunOffset = i
                        // i is always even, so checking i < 16 keeps address[i + 1] in range.
                        while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                            i += 2
                        }

                        val currentRunLength = i - currentRunOffset
                        // At least 4 bytes means at least two zero groups, since a lone zero group
                        // prints as 0. The strict > keeps the first of equal runs: in
                        // 2001:db8:0:0:1:0:0:1 the run at byte 4 wins over the one at byte 10.
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunOffset = currentRunOffset
                            longestRunLength = currentRunLength
                        }
                        // Steps past the non-zero group that ended the run.
                        i += 2
                    }

                    // Convert into text form.
                    val result = Buffer()
                    i = 0
                    while (i < address.size) {
                        // The run writes one ':' here, and the next group adds its own leading ':'
                        // to make '::'. A run that reaches byte 16 has no next group, so it writes
                        // the second ':' itself.
                        if (i == longestRunOffset) {
                            result.writeByte(':'.code)
                            i += longestRunLength
                            if (i == 16) {
                                result.writeByte(':'.code)
                            }
                            continue
                        }
                        if (i > 0) {
                            result.writeByte(':'.code)
                        }

                        // Get the 16-bit value from the bytes
                        val high = address[i]
                        val utilBytes = EMPTY_BYTE_ARRAY
                        val group = ((high.toInt() and 0xff) shl 8) or
                            (address[i + 1].toInt() and 0xff)
                        // okio writes lowercase hex with no leading zeros, so 0x0db8 prints as
                        // db8.
                        result.writeHexadecimalUnsignedLong(group.toLong())
                        i += 2
                    }

                    // Return result
                    return result.readUtf8()
                } else if (address.size == 4) {
                    return inetAddress.getHostAddress() // IPv4.
                } else {
                    throw AssertionError("Invalid IPv6 address: '" + this + "'")
                }
            }

            // Convert the host to ASCII and lower case.
            val result =
                try {
                    // IDN.toASCII throws IllegalArgumentException on labels it cannot convert, and
                    // that exception is turned into null.
                    val asciiHost = IDN.toASCII(this)
                    val lowerHost = asciiHost.lowercase(Locale.US)
                    if (lowerHost.isEmpty()) return null
                    lowerHost
                } catch (e: IllegalArgumentException) {
                    return null
                }

            // If the result still contains a disallowed character, reject it.
            for (i in 0..<result.length) {
                val c = result.get(i)
                // Rejects control characters, 0x7f and above, space, and the listed delimiters, so
                // "a b.com" fails on the space.
                if (c.code <= 0x1f || c.code >= 0x7f || " #%/:?@[\\]".indexOf(c) != -1) {
                    return null
                }
            }

            return result
        }

        /**
         * Returns null without a handler. Otherwise builds a proxy that implements only clazz
         * through this class's loader, so clazz must be an interface visible to that loader or
         * newProxyInstance throws.
         */
        @JvmStatic
        fun createProxy(
            clazz: Class<*>,
            invocationHandler: InvocationHandler?,
        ): Any? {
            if (invocationHandler == null) {
                return null
            }

            return clazz.cast(
                Proxy.newProxyInstance(
                    AppUtils::class.java.getClassLoader(),
                    arrayOf(clazz),
                    invocationHandler,
                ),
            )
        }

        // Bit 1 of the mask selects the empty context, bit 2 the default start mode.
        fun launchDeferred(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: CoroutineStart?,
            block: suspend CoroutineScope.() -> Any?,
            mask: Int,
            marker: Any?,
        ): Deferred<*> {
            // Bit 1 of mask forces EmptyCoroutineContext and bit 2 forces DEFAULT, so mask 3 with
            // both arguments null still works. Without those bits, a null context or start throws
            // NullPointerException at the !! below.
            var context = context
            var start = start
            if ((mask and 1) != 0) {
                context = EmptyCoroutineContext
            }
            if ((mask and 2) != 0) {
                start = CoroutineStart.DEFAULT
            }
            // newCoroutineContext merges the scope's context with this one and adds the default
            // dispatcher when none is present.
            val newContext = scope.newCoroutineContext(context!!)
            val coroutine: DeferredCoroutine<Any?> =
                if (start!!.isLazy) {
                    // A lazy coroutine keeps block and runs it only once the coroutine is started
                    // or awaited; otherwise the coroutine is active at once.
                    LazyDeferredCoroutine(newContext, block)
                } else {
                    DeferredCoroutine(newContext, true)
                }
            // For LAZY, invoke does nothing, leaving the stored block for later.
            start.invoke(block, coroutine, coroutine)
            return coroutine
        }

        // Bit 1 of the mask selects the empty context, bit 2 the default start mode.
        fun launchJob(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: CoroutineStart?,
            block: suspend CoroutineScope.() -> Unit,
            mask: Int,
            marker: Any?,
        ): Job {
            // Follows the same mask and null rules as launchDeferred, but builds a Job without a
            // result value.
            var context = context
            var start = start
            if ((mask and 1) != 0) {
                context = EmptyCoroutineContext
            }
            if ((mask and 2) != 0) {
                start = CoroutineStart.DEFAULT
            }
            val newContext = scope.newCoroutineContext(context!!)
            val coroutine: StandaloneCoroutine =
                if (start!!.isLazy) {
                    LazyStandaloneCoroutine(newContext, block)
                } else {
                    StandaloneCoroutine(newContext, true)
                }
            start.invoke(block, coroutine, coroutine)
            return coroutine
        }

        /**
         * Two separate AppUtils objects are created with the companion, so sharedInstance and
         * instance are never the same object.
         */
        val sharedInstance: c1_2 = AppUtils()

        val instance: AppUtils = AppUtils()

        /**
         * Runs block in the caller's context combined with context and returns its value,
         * suspending only when the dispatcher changes. If no CopyableThreadContextElement is
         * present the contexts are merged with plus; otherwise newCoroutineContext performs the
         * merge.
         */
        suspend fun withContextSafely(
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> Any?,
        ): Any? =
            suspendCoroutineUninterceptedOrReturn { uCont ->
                val oldContext = uCont.context
                val newContext =
                    if (context.fold(true) { acc, e -> acc && e !is kotlinx.coroutines.CopyableThreadContextElement<*> }) {
                        oldContext.plus(context)
                    } else {
                        oldContext.newCoroutineContext(context)
                    }
                // Throws CancellationException before block runs if the combined Job is already
                // cancelled.
                newContext.ensureActive()
                // Nothing changed, so block starts on the caller's thread inside a ScopeCoroutine.
                if (newContext === oldContext) {
                    val coroutine = kotlinx.coroutines.internal.ScopeCoroutine(newContext, uCont)
                    coroutine.startUndispatchedOrReturn(coroutine, block)
                } else {
                    val interceptorKey = ContinuationInterceptor.Key
                    if (newContext.get(interceptorKey) == oldContext.get(interceptorKey)) {
                        // Same dispatcher: run undispatched with the new thread context installed.
                        val coroutine = UndispatchedCoroutine(newContext, uCont)
                        // finally restores the previous thread-context values even if block
                        // throws.
                        val currentValue = updateThreadContext(newContext, null)
                        try {
                            coroutine.startUndispatchedOrReturn(coroutine, block)
                        } finally {
                            restoreThreadContext(newContext, currentValue)
                        }
                    } else {
                        // A different dispatcher forces a dispatch; getResult returns
                        // COROUTINE_SUSPENDED unless block has already finished.
                        val coroutine = DispatchedCoroutine(newContext, uCont)
                        block.startCoroutineCancellable(coroutine, coroutine)
                        coroutine.getResult()
                    }
                }
            }
    }

    fun getCardBackground(d: androidx.cardview.widget.CardViewDelegate): androidx.cardview.widget.RoundRectDrawable {
        // Throws ClassCastException unless the delegate's background is an
        // androidx.cardview.widget.RoundRectDrawable.
        val p = d.cardBackground
        return p as androidx.cardview.widget.RoundRectDrawable
    }

    /**
     * Casts cardView to CardView, so a delegate backed by another view throws ClassCastException.
     */
    fun getRadius(d: androidx.cardview.widget.CardViewDelegate): Float = (d.cardView as CardView).radius

    /**
     * Shadow size is read as the card's maxCardElevation.
     */
    fun getShadowSize(d: androidx.cardview.widget.CardViewDelegate): Float = (d.cardView as CardView).maxCardElevation

    fun setRadius(
        cardDelegate: androidx.cardview.widget.CardViewDelegate,
        radius: Float,
    ) {
        // Called first, so a background that is not a RoundRectDrawable throws before anything
        // changes.
        val drawable = getCardBackground(cardDelegate)
        val d = cardDelegate
        val useCompatPadding = d.useCompatPadding
        val preventCornerOverlap = d.preventCornerOverlap
        (d.cardView as CardView).radius = radius
        (d.cardView as CardView).maxCardElevation = getShadowSize(d)
        // Padding is recomputed after the radius changes, because it depends on the radius.
        updatePadding(cardDelegate)
    }

    /**
     * Without compat padding, the shadow padding is zeroed. Otherwise padding comes from the max
     * elevation, the radius and preventCornerOverlap, and is rounded up with ceil, so 3.2 becomes
     * 4.
     */
    fun updatePadding(cardDelegate: androidx.cardview.widget.CardViewDelegate) {
        val d = cardDelegate
        if (!d.useCompatPadding) {
            d.setShadowPadding(0, 0, 0, 0)
            return
        }
        val radius = getRadius(cardDelegate)
        val maxShadowSize = getShadowSize(cardDelegate)
        val hPadding =
            Math.ceil(
                androidx.cardview.widget.RoundRectDrawableWithShadow
                    .calculateHorizontalPadding(
                        maxShadowSize,
                        radius,
                        d.preventCornerOverlap,
                    ).toDouble(),
            ).toInt()
        val vPadding =
            Math.ceil(
                androidx.cardview.widget.RoundRectDrawableWithShadow
                    .calculateVerticalPadding(
                        maxShadowSize,
                        radius,
                        d.preventCornerOverlap,
                    ).toDouble(),
            ).toInt()
        // Left and right share hPadding, while top and bottom share vPadding.
        d.setShadowPadding(hPadding, vPadding, hPadding, vPadding)
    }
}
