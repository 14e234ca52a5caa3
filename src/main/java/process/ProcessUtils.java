package process;

import android.app.Application;

/**
 * Name of the process this code runs in.
 */
public final class ProcessUtils {

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
