/*
 * Handles dispatcher events for typeset tasks, casting each task's listener to a TypesetCallback.
 * On success (1) it asks the loader to render that callback's source with its listener and flag 3;
 * on error (2) it forwards errors from live tokens to the load listener; on start (3) it logs the
 * width and strategy and reports load start. Events without a typeset task return false.
 */
package texas.typeset;

import android.util.Log;

import app.dispatch.Dispatcher;
import com.solvilix.lib.texas.renderer.LoadingStrategy;
import com.solvilix.lib.texas.renderer.RenderController$LoadListener;
import com.solvilix.lib.texas.utils.concurrency.TaskQueue;

import java.util.Objects;

import text.loader.DocumentLoader;
import text.loader.TypesetCallback;

public final class TypesetMessageHandler implements Dispatcher.Listener {

    public static final TypesetMessageHandler INSTANCE = new TypesetMessageHandler();

    @Override
    public final boolean handle(TaskQueue.Token token, Dispatcher.Event event) {
        TypesetEngine.TypesetTask task = event.getDataAs(TypesetEngine.TypesetTask.class);
        if (task == null) {
            return false;
        }
        switch (event.what) {
            case 1: {
                TypesetEngine.TypesetResult result = (TypesetEngine.TypesetResult) event.getValue();
                TypesetEngine.TypesetListener listener = task.listener;
                int type = TypesetEngine.TypesetResult.TYPE_RENDER;
                Objects.requireNonNull(result);
                TypesetCallback callback = (TypesetCallback) listener;
                // The typeset result is only null-checked; rendering starts from callback.source
                // with nulls and zeros for the other inputs and 3 as the last argument.
                callback.loader.render(callback.source, null, 0, 0, null, callback.listener, 3);
                break;
            }
            case 2: {
                TypesetEngine.TypesetListener listener = task.listener;
                Throwable error = event.getError();
                TypesetCallback callback = (TypesetCallback) listener;
                Objects.requireNonNull(callback);
                // Expired-token errors are dropped; others reach the load listener with the
                // strategy stored on the callback, not on the task.
                if (!(error instanceof TaskQueue.TokenExpiredException)) {
                    DocumentLoader.Listener loadListener = callback.listener;
                    if (loadListener != null) {
                        LoadingStrategy strategy = callback.strategy;
                        ((RenderController$LoadListener) loadListener).onLoadError(strategy, error);
                    }
                }
                break;
            }
            case 3: {
                TypesetCallback callback = (TypesetCallback) task.listener;
                Objects.requireNonNull(callback);
                Log.d("TypesetEngine", "try loading doc, width: " + callback.width + ", strategy: " + callback.strategy);
                DocumentLoader.Listener loadListener = callback.listener;
                // Load start is reported whenever a listener is set; unlike the render handler, no
                // bitmask is checked.
                if (loadListener != null) {
                    LoadingStrategy strategy = callback.strategy;
                    ((RenderController$LoadListener) loadListener).onLoadStart(strategy);
                }
                break;
            }
            default: {
                // Unknown codes throw because the data already matched a typeset task.
                throw new IllegalStateException("unknown mix's message type");
            }
        }
        return true;
    }
}
