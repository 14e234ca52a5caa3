/*
 * Delivers events on the main thread by wrapping each one in an Android Message whose what is the
 * task token's id, so all pending posts for that id can be removed at once.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvilix.lib.texas.utils.concurrency.TaskQueue;

/**
 * {@link Dispatcher} 单线程模型实现
 */
public class HandlerDispatcher extends Dispatcher {

    public final Handler handler;

    public HandlerDispatcher() {
        handler = new Handler(Looper.getMainLooper(), new MessageCallback(this));
    }

    @Override
    public void cancel(TaskQueue.Token2 task) {
        handler.removeMessages(task.mId);
    }

    @Override
    public void post(TaskQueue.Token2 task, Event event) {
        final Message message = Message.obtain();
        message.what = task.mId;
        message.obj = event;
        // The token rides on the event because the callback reads it from there, not from the
        // Message.
        event.task = task;
        handler.sendMessage(message);
    }
}
