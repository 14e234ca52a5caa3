package cleanup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hooks added at startup and run, in order, on an io thread for each cleanup command.
 */
public class CleanupHooks {
    public static final List<CleanupHook> hooks = new CopyOnWriteArrayList<>();
}
