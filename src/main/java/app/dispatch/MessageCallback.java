/*
 * Handles each main-thread Message by offering its Event, and the token attached to it, to the
 * dispatcher's listeners in order until one claims it.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {

    public final HandlerDispatcher dispatcher;

    public MessageCallback(HandlerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean handleMessage(Message message) {
        final Dispatcher dispatcher = this.dispatcher;

        // The size is read once, so listeners added while this loop runs are not consulted for
        // this message.
        final int size = dispatcher.listeners.size();
        for (int i = 0; i < size; i++) {
            final Dispatcher.Listener listener = dispatcher.listeners.get(i);
            if (listener.handle(((Dispatcher.Event) message.obj).task, (Dispatcher.Event) message.obj)) {
                break;
            }
        }
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
