/*
 * Records each object passed to reportCrash while enabled is true, and isShielded later reports
 * whether an object was recorded. The backing set is built on a WeakHashMap, so recorded objects
 * can still be garbage collected.
 */
package app.crash

import androidx.activity.a0_2
import com.facebook.internal.instrument.InstrumentData
import setup.CrashConfig
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {

    @JvmField
    var enabled = false

    @JvmField
    val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun reportCrash(e: Throwable, o: Any) {
        if (!enabled) {
            return
        }

        // The object is recorded before the CrashConfig.c() check, so isShielded becomes true even
        // when nothing further happens.
        shieldedObjects.add(o)

        if (CrashConfig.c()) {
            a0_2.f(e)
            InstrumentData(e, InstrumentData.Type.CrashShield, null).c()
        }
    }

    @JvmStatic
    fun isShielded(o: Any) = shieldedObjects.contains(o)

}
