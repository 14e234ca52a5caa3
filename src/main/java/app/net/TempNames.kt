package app.net

import java.util.concurrent.atomic.AtomicLong

/**
 * Names for the temporary files downloads are written to before they are renamed into place.
 * Callers lock on this class around the rename.
 */
object TempNames {

    private val counter = AtomicLong()

    /** A name unique within the process: the current time and a running count. */
    @JvmStatic
    fun nextTempName(): String {
        return "tmp_" + System.currentTimeMillis() + "_" + counter.incrementAndGet()
    }
}
