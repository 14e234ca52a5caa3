package kotlin.jvm.internal;

/**
 * Logger without tags, used by the media player code. Every line goes to logging.Logger under
 * the tag "Media".
 */
public final class Logger {

    public static final String TAG = "Media";

    public static void d(String msg) {
        logging.Logger.d(TAG, msg);
    }

    public static void i(String msg) {
        logging.Logger.i(TAG, msg);
    }

    public static void w(String msg) {
        logging.Logger.w(TAG, msg);
    }

    public static void e(String msg) {
        logging.Logger.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        logging.Logger.e(TAG, msg, tr);
    }
}
