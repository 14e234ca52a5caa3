/*
 * zza returns whatever v9_2.b.zza().p() yields, and the companion holds one shared INSTANCE and a
 * mutable enabled flag that starts true.
 */
package analytics.tasks

import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.measurement.internal.c1_2

class SdkVersionProvider : c1_2 {

    override fun zza(): Any = v9_2.b.zza().p()

    companion object {
        @JvmField
        var enabled: Boolean = true

        @JvmField
        val INSTANCE: c1_2 = SdkVersionProvider()
    }
}
