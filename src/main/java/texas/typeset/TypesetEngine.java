/*
 * Runs typesetting as a task queue job and relays its lifecycle to the dispatcher. The constructor
 * registers the typeset message handler and picks the default typesetter. onStart, onSuccess and
 * onError each post an event coded 3, 1 or 2 carrying the task and token, which the typeset
 * message handler routes by that code. TypesetTask objects return to a shared pool after running.
 */
package texas.typeset;

import com.solvilix.lib.texas.renderer.LoadingStrategy;
import com.solvilix.lib.texas.text.HyphenStrategy;
import com.solvilix.lib.texas.utils.concurrency.TaskQueue;

import app.core.Texas;
import app.dispatch.Dispatcher;
import app.inject.TexasComponent;
import text.doc.DocumentBuilder;
import text.hyphen.Hyphenator;
import text.layout.DefaultTypesetter;
import text.layout.Layout;
import text.layout.Typesetter;
import text.measure.MeasureContext;
import text.render.RenderOption;
import util.core.BoundedQueue;
import util.core.OnceTask;

import java.util.ArrayDeque;
import java.util.Objects;

public class TypesetEngine implements TaskQueue.TaskCallback, TaskQueue.Task {
    public final TaskQueue taskQueue;
    public final Dispatcher dispatcher;
    public Typesetter typesetter;

    public TypesetEngine(TaskQueue taskQueue, Dispatcher dispatcher) {
        this.taskQueue = taskQueue;
        this.dispatcher = dispatcher;
        // 注册事件监听
        TypesetMessageHandler handler = TypesetMessageHandler.INSTANCE;
        // Registering here, before any task runs, means every event this engine posts has a
        // handler listening.
        dispatcher.listeners.add(handler);
        // Fails fast with a NullPointerException if no typesetter factory is configured, before
        // the default typesetter is assigned.
        Objects.requireNonNull(((TexasComponent.TypesetComponent) ((TexasComponent.RenderComponent) ((TexasComponent) Texas.component).renderComponent()).typesetComponent()).module.typesetterFactory);
        this.typesetter = DefaultTypesetter.Holder.INSTANCE;
    }

    @Override
    public void onStart(TaskQueue.Token token, Object data) {
        // Code 3 marks the start; it carries no value.
        Dispatcher.Event event = Dispatcher.Event.obtain(3, (TypesetTask) data, null);
        dispatcher.post(token, event);
    }

    @Override
    public void onSuccess(TaskQueue.Token token, Object data, Object value) {
        Dispatcher.Event event = Dispatcher.Event.obtain(1, (TypesetTask) data, (TypesetResult) value);
        dispatcher.post(token, event);
    }

    @Override
    public Object doInBackground(TaskQueue.Token token, Object data) {
        TypesetTask task = (TypesetTask) data;
        // Measurement is built from the task's render options and handed to the typesetter.
        MeasureContext measureContext = new MeasureContext(task.layoutParams);
        Layout layout = this.typesetter.typeset(measureContext);
        new DocumentBuilder(layout);
        // Map the hyphen strategy to the code passed to Hyphenator.init: US gives 2, UK 1, NONE 0;
        // any other value, including null, throws.
        HyphenStrategy hyphenStrategy = task.layoutParams.hyphenStrategy;
        if (hyphenStrategy != HyphenStrategy.US) {
            if (hyphenStrategy != HyphenStrategy.UK) {
                if (hyphenStrategy != HyphenStrategy.NONE) {
                    throw new IllegalArgumentException("unknown hyphen strategy");
                }
                Hyphenator.init(0);
            } else {
                Hyphenator.init(1);
            }
        } else {
            Hyphenator.init(2);
        }
        Objects.requireNonNull(token);
        // no result is ever produced here; this path always throws
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onError(TaskQueue.Token token, Object data, Throwable error) {
        // Code 2 carries the error in place of a result so the handler can read it with getError.
        Dispatcher.Event event = Dispatcher.Event.obtain(2, (TypesetTask) data, error);
        dispatcher.post(token, event);
    }

    public static class TypesetTask extends OnceTask {
        /**
         * Shared pool of finished tasks, bounded at 32 entries.
         */
        public static final BoundedQueue<TypesetTask> pool = new BoundedQueue<>(32);
        public RenderOption layoutParams;
        public TypesetListener listener;
        public LoadingStrategy strategy;

        /**
         * After running, the task clears its references and returns itself to the pool, so a
         * pooled task must not be read after onRun.
         */
        @Override
        public void onRun() {
            this.layoutParams = null;
            this.listener = null;
            this.strategy = null;
            pool.offer(this);
        }
    }

    public static class TypesetResult extends OnceTask {
        /**
         * Assigned 0 in the static block and read by the typeset message handler on success.
         */
        public static final int TYPE_RENDER;

        static {
            TYPE_RENDER = 0;
            new ArrayDeque<>(32);
        }

        @Override
        public void onRun() {
        }
    }

    /**
     * Marker type for whoever receives typeset outcomes; the message handler casts it to
     * TypesetCallback.
     */
    public interface TypesetListener {

    }
}
