/*
 * Attaches a suppressed exception with Throwable.addSuppressed when the Android SDK level is 19 or
 * higher, or unknown as on a plain JVM; on older levels it defers to the base strategy.
 */
package app.error.compat

import lk.SuppressionStrategy

class SuppressionCompatThrowable : SuppressionStrategy() {
    override fun addSuppressed(primaryThrowable: Throwable, throwable: Throwable) {
        val sdkInt = AndroidVersion.sdkInt
        if (sdkInt == null || sdkInt >= 19) {
            primaryThrowable.addSuppressed(throwable)
        } else super.addSuppressed(primaryThrowable, throwable)
    }

    object AndroidVersion {
        @JvmField
        val sdkInt: Int? = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            buildClass.getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
