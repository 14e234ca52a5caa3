package colors

/**
 * Per-thread scratch buffer for color space conversions (X, Y, Z), created on first use by the
 * caller and reused afterwards.
 */
object ColorUtils {

    @JvmField
    val tempArray: ThreadLocal<DoubleArray> = ThreadLocal()
}
