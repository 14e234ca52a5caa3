/*
 * Implements two interfaces with one method that returns the result of two chained zza calls; the
 * companion holds two shared instances and a mutable flag starting false.
 */
package app.util3

import com.google.android.gms.internal.measurement.b7_2
import com.google.android.gms.internal.measurement.ba_2
import com.google.android.gms.measurement.internal.c1_2
import com.google.android.gms.measurement.internal.d1_2
import com.google.android.gms.measurement.internal.f1_2

open class FlagProvider : b7_2, c1_2 {

    override fun zza(): Any? {
        val flag: d1_2<Long> = f1_2.b
        return ba_2.b.zza().zza()
    }

    companion object {
        @JvmField
        var initialized = false
        @JvmField
        val INSTANCE = FlagProvider()
        @JvmField
        val PROVIDER: c1_2 = FlagProvider()
    }
}
