package app.net2

import java.util.concurrent.ThreadFactory

/**
 * A ThreadFactory using given name and daemon property
 *
 */
class NamedThreadFactory(val threadName: String, val daemon: Boolean) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        // All threads share one name; daemon threads do not keep the JVM alive.
        return Thread(runnable, threadName).apply { isDaemon = daemon }
    }

}
