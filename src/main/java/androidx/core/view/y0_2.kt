package androidx.core.view

import app.media.MediaRequest
import app.media.PlayerCallbackAdapter

/**
 * A player callback for the paragraph screen's playback stages: the end of playback arrives as f
 * and each progress tick as h; the other events are ignored.
 */
abstract class y0_2 : PlayerCallbackAdapter() {
    open fun f(newItem: MediaRequest) {}

    open fun h(position: Long, duration: Long) {}

    override fun onFinish(request: MediaRequest) = f(request)

    override fun onProgress(currentTime: Long, totalTime: Long) = h(currentTime, totalTime)
}
