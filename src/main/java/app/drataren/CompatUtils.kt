/*
 * Groups unrelated static helpers: scoring runs of equal cells and clear spans in byte grids,
 * splitting a float into two weights, merging two doubles, mixing hash bits, detecting an instant
 * app and tagging a view with a saved-state owner. The grid helpers treat a cell equal to 1 as
 * set. The instant-app check keeps cachedContext and isInstantApp as a one-entry cache under the
 * object's lock. The WebView feature list is empty and its converter getter always throws.
 */
package app.drataren

import android.content.Context
import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner
import com.google.android.gms.internal.measurement.yb_2
import com.google.android.gms.measurement.internal.c1_2
import com.google.android.gms.measurement.internal.d1_2
import com.google.android.gms.measurement.internal.f1_2
import com.google.common.primitives.Doubles
import app.grid.BitGrid
import androidx.core.os.BuildCompat
import webview.IssueFormContract
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

object CompatUtils : c1_2, IssueFormContract {
    /**
     * Read and written only inside the synchronized isInstantApp, paired with the cached result
     * below.
     */
    @JvmField
    var cachedContext: Context? = null

    @JvmField
    var isInstantApp: Boolean? = null

    @JvmField
    val EMPTY_STRINGS: Array<String> = arrayOf()

    // Adds (run length - 2) for every run of five or more equal cells in each row or column.
    @JvmStatic
    fun countRunPenalty(matrix: BitGrid, horizontal: Boolean): Int {
        // Horizontal scans rows; otherwise the indices are swapped to scan columns of the
        // [row][column] array.
        val outer = if (horizontal) matrix.height else matrix.width
        val inner = if (horizontal) matrix.width else matrix.height
        val array = matrix.array
        var penalty = 0
        for (i in 0 until outer) {
            var previous: Byte = -1
            var runLength = 0
            for (j in 0 until inner) {
                val value = if (horizontal) array[i][j] else array[j][i]
                if (value == previous) {
                    runLength++
                } else {
                    // Example: a run of 7 cells adds 7 - 5 + 3 = 5.
                    if (runLength >= 5) {
                        runLength -= 5
                        penalty += runLength + 3
                    }
                    runLength = 1
                    previous = value
                }
            }
            // A run that reaches the line's end never hits the else branch, so it is scored here.
            if (runLength >= 5) {
                runLength -= 5
                penalty = runLength + 3 + penalty
            }
        }
        return penalty
    }

    // Splits a value in [0, 1] into two weights around its midpoint.
    @JvmStatic
    fun splitWeights(value: Float, weights: FloatArray) {
        // Example: 0.25 gives [0.5, 0], 0.75 gives [0, 0.5], and 0.5 gives both zero; weights
        // needs at least two slots.
        if (value <= 0.5f) {
            weights[0] = 1.0f - value * 2.0f
            weights[1] = 0.0f
        } else {
            weights[0] = 0.0f
            weights[1] = value * 2.0f - 1.0f
        }
    }

    @JvmStatic
    fun mergeValues(first: Double, second: Double): Double {
        // If the check holds for first, second is returned as is; otherwise two differing values
        // yield NaN unless the check holds for second, which keeps first.
        if (Doubles.a(first)) {
            return second
        }
        return if (!Doubles.a(second) && first != second) Double.NaN else first
    }

    @Suppress("NewApi")
    @JvmStatic
    @Synchronized
    fun Context.isInstantApp(): Boolean {
        val applicationContext = this.applicationContext
        val context = cachedContext
        if (context != null) {
            val cached = isInstantApp
            // The cache hits only for the same application context object, so components of one
            // app share the answer while another context forces a recheck.
            if (cached != null && context === applicationContext) {
                return cached
            }
        }

        isInstantApp = null
        // API 26 and above asks PackageManager; older releases treat the presence of the
        // instant-app runtime class on this context's class loader as true.
        if (BuildCompat.isAtLeastO()) {
            isInstantApp = applicationContext.packageManager.isInstantApp
        } else {
            try {
                classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                isInstantApp = true
            } catch (e: ClassNotFoundException) {
                isInstantApp = false
            }
        }
        cachedContext = applicationContext
        return isInstantApp!!
    }

    // True when no cell in [from, to) is set to 1.
    @JvmStatic
    fun isRowClear(row: ByteArray, from: Int, to: Int): Boolean {
        // Clamping makes an inverted or out-of-range span return true; from = -3, to = 100 on 10
        // cells scans indices 0 to 9.
        var index = Math.max(from, 0)
        val end = Math.min(to, row.size)
        while (index < end) {
            if (row[index].toInt() == 1) {
                return false
            }
            index++
        }
        return true
    }

    @JvmStatic
    fun isColumnClear(rows: Array<ByteArray>, column: Int, from: Int, to: Int): Boolean {
        // Only the row range is clamped; an out-of-range column throws
        // ArrayIndexOutOfBoundsException once the span is non-empty.
        var index = Math.max(from, 0)
        val end = Math.min(to, rows.size)
        while (index < end) {
            if (rows[index][column].toInt() == 1) {
                return false
            }
            index++
        }
        return true
    }

    @JvmStatic
    fun View.setSavedStateRegistryOwner(owner: SavedStateRegistryOwner?) {
        setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }

    // Scrambles the bits of a hash code.
    @JvmStatic
    fun mixHash(value: Int): Int {
        // Long products truncated to Int keep the same low 32 bits as wrapping Int multiplication.
        return (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()
    }

    override fun getFeatures(): Array<String> = EMPTY_STRINGS

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun zza(): Any {
        @Suppress("UNUSED_VARIABLE")
        val flag: d1_2<Long> = f1_2.b
        return yb_2.b.zza().f()
    }
}
