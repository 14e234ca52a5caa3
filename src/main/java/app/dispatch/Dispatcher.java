/*
 * Defines how task callbacks reach listeners. A subclass posts an Event tagged with its task token
 * and can cancel the pending posts for a token. The listeners in the shared list decide which of
 * them consumes each event. Events come from a pool of up to 32 and go back into it when run, so
 * their fields must be read before that.
 */
package app.dispatch;

import com.solvilix.lib.texas.utils.concurrency.TaskQueue;

import java.util.ArrayList;
import java.util.List;

import util.core.BoundedQueue;
import util.core.OnceTask;

/**
 * 任务回调派发器
 * <p>
 * 目前仅有主线程一个实现
 * </p>
 */
public abstract class Dispatcher {

    /**
     * Listeners are consulted in list order by the delivering code, and the first one that returns
     * true ends delivery.
     */
    public List<Listener> listeners = new ArrayList<>();

    /**
     * 关闭任务
     */
    public abstract void cancel(TaskQueue.Token2 task);

    /**
     * 派发事件
     */
    public abstract void post(TaskQueue.Token2 task, Event message);

    public static class Event extends OnceTask {

        public static final BoundedQueue<Event> POOL = new BoundedQueue<>(32);

        public TaskQueue.Token2 task;

        public int what;

        /**
         * 事件原始数据
         */
        public Object data;

        /**
         * 异步返回结果
         */
        public Object value;

        /**
         * Reuses a pooled event when one is available and allocates a new one otherwise. Every
         * field except task is overwritten, and started is reset so the getters accept reads
         * again.
         */
        public static Event obtain(int what, Object data, Object value) {
            Event event = POOL.poll();
            if (event == null) {
                event = new Event();
            }

            event.what = what;
            event.data = data;
            event.value = value;
            event.started = false;
            return event;
        }

        @Override
        public void onRun() {
            // Clearing the references before pooling keeps a recycled event from holding on to
            // payloads it no longer carries.
            this.value = null;
            this.data = null;
            this.task = null;
            POOL.offer(this);
        }

        public <A> A getDataAs(Class<A> clazz) {
            // Returns null both when data is null and when it has another type, so callers cannot
            // tell those two cases apart.
            return clazz.isInstance(data) ? clazz.cast(data) : null;
        }

        public Throwable getError() {
            // Reading after the event has started is refused. Otherwise the value is cast to
            // Throwable, which throws ClassCastException when it holds a normal result.
            if (started) {
                throw new IllegalStateException("try to read value with recycled message");
            } else {
                return (Throwable) value;
            }
        }

        public <V> V getValue() {
            // A stored Throwable is refused here and must be read through getError. The cast below
            // is unchecked, so a wrong V fails only where the result is used.
            if (value instanceof Throwable) {
                throw new IllegalStateException("try to read value with exception");
            }
            if (started) {
                throw new IllegalStateException("try to read value with recycled message");
            } else {
                return (V) value;
            }
        }
    }

    public interface Listener {
        boolean handle(TaskQueue.Token2 token, Event event);
    }
}
