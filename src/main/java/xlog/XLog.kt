/*
 * Routes log lines through the swappable Appender held in logger. The console appender maps
 * priorities to android.util.Log calls, and the file appender also writes a formatted line to a
 * file per day. init swaps in the file appender and closes the old one, so code that reads logger
 * afterwards gets file output. The file appender's writes, flushes and closes all run under its
 * own lock.
 */
package xlog

import android.content.Context
import android.os.Process
import android.util.Log
import process.ProcessUtils
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's log sink. Until [init] runs, [logger] only writes to logcat; after it, a [FileLogger]
 * also appends every line to a file per process and day in the given directory, which the
 * feedback log upload collects.
 */
object XLog {

    interface Appender {
        fun log(priority: Int, tag: String?, msg: String?, tr: Throwable?)

        fun d(tag: String?, msg: String?) = log(Log.DEBUG, tag, msg, null)

        fun i(tag: String?, msg: String?) = log(Log.INFO, tag, msg, null)

        fun w(tag: String?, msg: String?) = log(Log.WARN, tag, msg, null)

        fun e(tag: String?, msg: String?, tr: Throwable?) = log(Log.ERROR, tag, msg, tr)

        /** Writes out what is buffered; [sync] waits until it is on disk. */
        fun flush(sync: Boolean) {}

        fun close() {}
    }

    open class ConsoleLogger : Appender {
        override fun log(priority: Int, tag: String?, msg: String?, tr: Throwable?) {
            val t = tag ?: "XLog"
            when {
                // Priorities at or below VERBOSE go to Log.v, and anything above WARN, including
                // ASSERT, goes to Log.e.
                priority <= Log.VERBOSE -> Log.v(t, msg.orEmpty(), tr)
                priority == Log.DEBUG -> Log.d(t, msg.orEmpty(), tr)
                priority == Log.INFO -> Log.i(t, msg.orEmpty(), tr)
                priority == Log.WARN -> Log.w(t, msg.orEmpty(), tr)
                else -> Log.e(t, msg.orEmpty(), tr)
            }
        }
    }

    /**
     * Lines go to "<dir>/<process>_<yyyyMMdd>.log" as
     * "yyyy-MM-dd HH:mm:ss.SSS pid-tid L/tag: message". Output is buffered; errors, [flush] and a
     * new day write it out.
     */
    class FileLogger(@JvmField val dir: File, @JvmField val prefix: String) : ConsoleLogger() {
        /**
         * SimpleDateFormat is not thread-safe: timeFormat is locked on itself, and dayFormat is
         * only used inside synchronized(this).
         */
        private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        private var day: String? = null
        private var writer: Writer? = null

        override fun log(priority: Int, tag: String?, msg: String?, tr: Throwable?) {
            super.log(priority, tag, msg, tr)
            val now = Date()
            // The level letter is indexed by the priority clamped to VERBOSE..ASSERT, that is
            // 2..7. For example, INFO (4) picks 'I', and a priority out of that range takes the
            // letter of the nearer end.
            val line = StringBuilder(64)
                .append(synchronized(timeFormat) { timeFormat.format(now) }).append(' ')
                .append(Process.myPid()).append('-').append(Process.myTid()).append(' ')
                .append("VVVDIWEA"[priority.coerceIn(Log.VERBOSE, Log.ASSERT)]).append('/').append(tag).append(": ")
                .append(msg.orEmpty()).append('\n')
            if (tr != null) {
                val sw = StringWriter()
                tr.printStackTrace(PrintWriter(sw))
                line.append(sw)
            }
            synchronized(this) {
                try {
                    // A null writer means the folder could not be created. The line then reaches
                    // logcat only.
                    val out = open(dayFormat.format(now)) ?: return
                    out.write(line.toString())
                    if (priority >= Log.ERROR) {
                        out.flush()
                    }
                } catch (e: Exception) {
                    Log.e("XLog", "write log failed", e)
                    // Dropping the writer makes the next line reopen the file instead of reusing a
                    // stream that failed.
                    closeWriter()
                }
            }
        }

        private fun open(today: String): Writer? {
            // The day string comes from the line's own timestamp. So the first line after midnight
            // closes yesterday's writer, which flushes it, and opens the new day's file.
            if (writer != null && today == day) {
                return writer
            }
            closeWriter()
            if (!dir.exists() && !dir.mkdirs()) {
                return null
            }
            day = today
            // Opened in append mode, so a restarted process continues today's file.
            writer = FileWriter(File(dir, prefix + "_" + today + ".log"), true).buffered(8192)
            return writer
        }

        private fun closeWriter() {
            try {
                writer?.close()
            } catch (ignored: Exception) {
            }
            writer = null
        }

        @Synchronized
        override fun flush(sync: Boolean) {
            try {
                writer?.flush()
            } catch (e: Exception) {
                Log.e("XLog", "flush log failed", e)
            }
        }

        @Synchronized
        override fun close() {
            closeWriter()
        }
    }

    @JvmField
    @Volatile
    var logger: Appender = ConsoleLogger()

    /** Starts file logging into [dir]; each process writes its own files. */
    @JvmStatic
    fun init(context: Context, dir: String) {
        // Falls back to the package name when no process name is found. Colons become underscores
        // in the file prefix.
        val name = ProcessUtils.getProcessName() ?: context.packageName
        val old = logger
        logger = FileLogger(File(dir), name.replace(':', '_'))
        // The new appender is installed first and the old one is closed after. If the old one was
        // a file appender, closing it writes out its buffered lines.
        old.close()
    }
}
