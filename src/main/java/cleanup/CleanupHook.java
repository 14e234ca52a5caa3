package cleanup;

import android.content.Context;

/**
 * Work a process does when a runtime command (restart, kill) asks it to clean up. The reason is
 * the name of the process that sent the command.
 */
public interface CleanupHook {
    void onCleanup(Context context, String reason);
}
