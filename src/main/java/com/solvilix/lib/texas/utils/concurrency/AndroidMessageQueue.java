/*
 * Runs posted tasks one at a time on a background HandlerThread that starts on first use, and
 * reports start, success or failure to an optional callback. post wraps the token, task, callback
 * and argument in a pooled TaskMessage and sends it as a Message whose what field is the token id,
 * so cancel can remove the pending messages for that token. The handler and its thread are created
 * by the first post and shared by later calls; a cancel before any post does nothing. execute
 * skips the thread and runs the task directly on the caller's thread.
 */
package com.solvilix.lib.texas.utils.concurrency;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import util.core.BoundedQueue;
import util.core.OnceTask;

public class AndroidMessageQueue implements TaskQueue {

    public final String threadName;
    public volatile MessageHandler handler;

    public AndroidMessageQueue(String name) {
        threadName = name;
    }

    @Override
    public synchronized void cancel(Token2 token) {
        // Passing false keeps cancel from starting a thread just to remove messages; with no
        // handler yet, nothing can be pending.
        MessageHandler handler = getHandler(false);
        if (handler == null) {
            return;
        }
        handler.removeMessages(token.mId);
    }

    @Override
    public <A, R> void post(Token2 token, A arg, Task<A, R> function, TaskCallback<A, R> callback) {
        Message message = Message.obtain();
        message.what = token.mId;
        // Reuses a TaskMessage from the shared pool, or allocates one when the pool is empty.
        TaskMessage taskMessage = TaskMessage.POOL.poll();
        if (taskMessage == null) {
            taskMessage = new TaskMessage();
        }
        taskMessage.token = token;
        taskMessage.function = function;
        taskMessage.callback = callback;
        taskMessage.arg = arg;
        taskMessage.started = false;
        message.obj = taskMessage;
        getHandler(true).sendMessage(message);
    }

    @Override
    public <A, R> R execute(Token2 token, A arg, Task<A, R> task) {
        return task.run(token, arg);
    }

    /**
     * Synchronized so that two concurrent first calls cannot each start a HandlerThread; the
     * volatile field lets other threads see the handler once it is set.
     */
    public final synchronized MessageHandler getHandler(boolean createIfNeed) {
        if (handler != null) {
            return handler;
        }
        if (!createIfNeed) {
            return null;
        }
        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        handler = new MessageHandler(handlerThread.getLooper());
        return handler;
    }

    @SuppressWarnings("unchecked")
    public class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            TaskMessage message = (TaskMessage) msg.obj;
            Token2 token = message.token;
            TaskCallback callback = message.callback;
            if (callback != null) {
                // onStart runs outside the try, so an exception it throws escapes to the looper
                // and the task is never run.
                callback.onStart(token, message.arg);
            }
            Task function = message.function;
            Object arg = message.arg;
            try {
                // Because onSuccess is inside the try, an exception it throws is also reported
                // through onError for the same task.
                Object result = function.run(token, arg);
                if (callback != null) {
                    callback.onSuccess(token, arg, result);
                }
            } catch (Throwable throwable) {
                if (callback != null) {
                    callback.onError(token, arg, throwable);
                }
            }
        }
    }

    public static class TaskMessage extends OnceTask {

        /**
         * Static pool shared by every queue instance, bounded by the constructor argument 32.
         */
        public static final BoundedQueue<TaskMessage> POOL = new BoundedQueue<>(32);
        public Token2 token;
        public Task function;
        public TaskCallback callback;
        public Object arg;

        @Override
        public void onRun() {
            // Clears every reference so that a pooled message does not keep the task, callback or
            // argument reachable.
            token = null;
            function = null;
            callback = null;
            arg = null;
            POOL.offer(this);
        }
    }

    @Override
    public String toString() {
        return "AndroidMessageQueue{" +
                ", mHandler=" + handler +
                '}';
    }
}
