/*
 * Receives dispatcher events for render tasks and forwards them to the loader's listener, gated by
 * a bitmask on the callback. Event 1 delivers a rendered result: it resets selection unless
 * paging, swaps the document and measure context into the adapter, picks an adapter update call,
 * dismisses popups and calls the view's render listener. Event 2 reports errors except those from
 * expired tokens, and event 3 reports load start. Events whose data is not a render task are
 * declined by returning false.
 */
package texas.typeset;

import android.util.Log;

import app.dispatch.Dispatcher;
import com.solvilix.lib.texas.renderer.LoadingStrategy;
import com.solvilix.lib.texas.renderer.RenderController;
import com.solvilix.lib.texas.renderer.RenderController$LoadListener;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.utils.concurrency.TaskQueue;

import java.util.Objects;

import text.adapter.TexasAdapter;
import text.doc.Document;
import text.loader.DocumentLoader;
import text.loader.DocumentLoader$1;
import text.measure.MeasureContext;
import text.popup.TexasPopup;
import text.render.RenderOption;
import text.selection.SelectionController;

public final class TexasAdapterMessageHandler implements Dispatcher.Listener {

    /**
     * Stateless shared instance; the handler has no fields, so one object can serve every
     * dispatcher.
     */
    public static final TexasAdapterMessageHandler INSTANCE = new TexasAdapterMessageHandler();

    @Override
    public final boolean handle(TaskQueue.Token token, Dispatcher.Event event) {
        RenderEngine.RenderTask task = event.getDataAs(RenderEngine.RenderTask.class);
        // Without a render task the event is not for this handler, so it is left unhandled.
        if (task == null) {
            return false;
        }
        switch (event.what) {
            case 1: {
                RenderEngine.RenderListener listener = task.listener;
                LoadingStrategy strategy = task.strategy;
                RenderEngine.RenderResult renderResult = (RenderEngine.RenderResult) event.getValue();
                // val$a holds the load listener and val$b a bitmask choosing which notifications
                // that listener gets.
                DocumentLoader$1 callback = (DocumentLoader$1) listener;
                DocumentLoader.Listener loadListener = callback.val$a;
                // bit 2: the caller wants to be told about the rendered result
                if (loadListener != null && (callback.val$b & 2) != 0) {
                    MeasureContext measureContext = renderResult.measureContext;
                    Document document = renderResult.document;
                    int start = renderResult.start;
                    int end = renderResult.end;
                    RenderController controller = ((RenderController$LoadListener) loadListener).this$0;
                    Objects.requireNonNull(controller);
                    LoadingStrategy loadPrevious = LoadingStrategy.LOAD_PREVIOUS;
                    // Selection is cleared only for strategies that replace content; paging with
                    // LOAD_PREVIOUS or LOAD_MORE keeps the current selection.
                    if (strategy != loadPrevious && strategy != LoadingStrategy.LOAD_MORE) {
                        SelectionController selection = controller.selectionController;
                        selection.clear();
                        selection.invalidate();
                        SelectionController selectionAgain = controller.selectionController;
                        selectionAgain.clear();
                        selectionAgain.invalidate();
                    }
                    TexasAdapter adapter = controller.adapter;
                    RenderOption renderOption = controller.renderOption;
                    Objects.requireNonNull(adapter);
                    Log.d("TexasAdapter", "render");
                    adapter.recyclerView.s0();
                    adapter.measureContext = measureContext;
                    adapter.renderOption = renderOption;
                    // The old document is kept to tell whether this render replaced the document
                    // or updated the same one.
                    Document previous = adapter.document;
                    adapter.document = document;
                    // Pick the adapter call: a new document or INIT uses b.b(); the same document
                    // with LOAD_MORE or LOAD_PREVIOUS calls b.e with start and count; TYPESET_ONLY
                    // calls b.d with the same range and a null third argument; any other strategy
                    // throws. For example, start 10 and end 25 pass 10 and 15.
                    if (previous == document && strategy != LoadingStrategy.INIT) {
                        if (strategy != LoadingStrategy.LOAD_MORE && strategy != loadPrevious) {
                            if (strategy == LoadingStrategy.TYPESET_ONLY) {
                                adapter.b.d(start, end - start, null);
                            } else {
                                throw new IllegalArgumentException("illegal argument, loading strategy: " + strategy);
                            }
                        } else {
                            int count = end - start;
                            adapter.b.e(start, count);
                        }
                    } else {
                        adapter.b.b();
                    }
                    TexasView texasView = controller.texasView;
                    // Both popups are dismissed, when present, before the render listener is told
                    // the strategy.
                    TexasPopup highlightPopup = texasView.highlightPopup;
                    if (highlightPopup != null) {
                        highlightPopup.dismiss();
                    }
                    TexasPopup selectionPopup = texasView.selectionPopup;
                    if (selectionPopup != null) {
                        selectionPopup.dismiss();
                    }
                    TexasView.OnRenderListener renderListener = texasView.renderListener;
                    if (renderListener != null) {
                        renderListener.onRendered(texasView, strategy);
                    }
                }
                break;
            }
            case 2: {
                RenderEngine.RenderListener listener = task.listener;
                LoadingStrategy strategy = task.strategy;
                Throwable error = event.getError();
                DocumentLoader$1 callback = (DocumentLoader$1) listener;
                Objects.requireNonNull(callback);
                // Errors from expired tokens are dropped without notifying anyone.
                if (!(error instanceof TaskQueue.TokenExpiredException)) {
                    DocumentLoader.Listener loadListener = callback.val$a;
                    // Mask 3 covers bits 1 and 2, so an error reaches a listener that asked for
                    // either start or render notices.
                    if (loadListener != null && (callback.val$b & 3) != 0) {
                        ((RenderController$LoadListener) loadListener).onLoadError(strategy, error);
                    }
                }
                break;
            }
            case 3: {
                RenderEngine.RenderListener listener = task.listener;
                LoadingStrategy strategy = task.strategy;
                DocumentLoader$1 callback = (DocumentLoader$1) listener;
                DocumentLoader.Listener loadListener = callback.val$a;
                // bit 1: the caller wants to be told when loading starts
                if (loadListener != null && (callback.val$b & 1) != 0) {
                    ((RenderController$LoadListener) loadListener).onLoadStart(strategy);
                }
                break;
            }
            default: {
                // Unknown event codes throw instead of returning false, since the task data
                // already matched this handler.
                throw new IllegalStateException("unknown mix's message type");
            }
        }
        return true;
    }
}
