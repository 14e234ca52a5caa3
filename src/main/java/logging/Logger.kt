package logging

import xlog.XLog

/**
 * The app's logger. Every call goes to [XLog.logger]: logcat, and the log files once XLog.init
 * has run. Java reaches it as Logger.INSTANCE, Logger.logger or Logger.instance. The calls
 * without a tag come from the media player code and go under [MEDIA_TAG].
 */
object Logger {

    const val MEDIA_TAG = "Media"

    @JvmField
    val logger: Logger = this

    @JvmField
    val instance: Logger = this

    @JvmStatic
    fun getLogger(): Logger = this

    @JvmStatic
    fun d(tag: String?, msg: String?) = XLog.logger.d(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = XLog.logger.i(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = XLog.logger.w(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = w(tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?) = XLog.logger.e(tag, msg, null)

    @JvmStatic
    fun e(tag: String?, msg: String?, tr: Throwable?) = XLog.logger.e(tag, msg, tr)

    @JvmStatic
    fun e(tag: String?, tr: Throwable?) = XLog.logger.e(tag, tr?.toString(), tr)

    @JvmStatic
    fun error(tag: String?, msg: String?) = e(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?, tr: Throwable?) = e(tag, msg, tr)

    @JvmStatic
    fun error(tag: String?, tr: Throwable?) = e(tag, tr)

    @JvmStatic
    fun log(tag: String?, tr: Throwable?) = e(tag, tr)

    @JvmStatic
    fun logError(tag: String?, tr: Throwable?) = e(tag, tr)

    @JvmStatic
    fun logError(tag: String?, msg: String?, tr: Throwable?) = e(tag, msg, tr)

    @JvmStatic
    fun logException(tag: String?, tr: Throwable?) = e(tag, tr)

    @JvmStatic
    fun exception(tag: String?, tr: Throwable?) = e(tag, tr)

    @JvmStatic
    fun logThrowable(tag: String?, tr: Throwable?) = e(tag, tr)

    @JvmStatic
    fun thr(tag: String?, tr: Throwable?) = e(tag, tr)

    @JvmStatic
    fun d(msg: String?) = d(MEDIA_TAG, msg)

    @JvmStatic
    fun i(msg: String?) = i(MEDIA_TAG, msg)

    @JvmStatic
    fun w(msg: String?) = w(MEDIA_TAG, msg)

    @JvmStatic
    fun e(msg: String?) = e(MEDIA_TAG, msg)

    /** Writes buffered lines to the log file; [sync] waits for the write. */
    @JvmStatic
    fun appenderFlush(sync: Boolean) = XLog.logger.flush(sync)

    /** Flushes and closes the log file, as a process does before it ends. */
    @JvmStatic
    fun appenderClose() {
        XLog.logger.flush(true)
        XLog.logger.close()
    }
}
