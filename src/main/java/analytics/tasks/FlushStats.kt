/*
 * Mutable pair of a count, starting at 0, and a flush result, starting at SUCCESS.
 */
package analytics.tasks

import com.facebook.appevents.FlushResult

class FlushStats {
    @JvmField
    var count = 0

    @JvmField
    var flushResult: FlushResult = FlushResult.SUCCESS
}
