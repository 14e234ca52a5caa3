package app.client;

import com.solvilix.lib.texas.utils.concurrency.AndroidMessageQueue;
import com.solvilix.lib.texas.utils.concurrency.TaskQueue;

/**
 * Default client graph: one root component, whose subcomponents reach it through parent. TaskManager
 * reads the task queue factory from there.
 */
public class HttpClientImpl implements HttpClient {

    public interface TaskQueueFactory {
        TaskQueue create(String name);
    }

    private final ComponentImpl component = new ComponentImpl();

    @Override
    public Object component() {
        return component;
    }

    public static class ComponentImpl {
        public final TaskQueueFactory taskQueueFactory = AndroidMessageQueue::new;

        public Object subcomponent() {
            return new SubcomponentImpl(this);
        }
    }

    public static class SubcomponentImpl {
        public final ComponentImpl parent;

        public SubcomponentImpl(ComponentImpl parent) {
            this.parent = parent;
        }
    }
}
