package ws;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hooks run, in order, on an io thread for each "clean ws" command.
 */
public class WsHooks {
    public static final List<WsHook> hooks = new CopyOnWriteArrayList<>();
}
