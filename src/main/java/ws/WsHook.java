package ws;

import android.content.Context;

/**
 * Work done in each process when the "clean ws" runtime command (cmd 5) arrives. The argument is
 * the name of the process that sent the command.
 */
public interface WsHook {
    void clean(Context context, String argument);
}
