/*
 * Sends in-process local broadcasts and keeps any that found no receiver, so they can be replayed
 * when a receiver is next registered. A single shared instance is created lazily under the static
 * lock. sendOrQueue tries LocalBroadcastManager first and queues the intent only when
 * sendBroadcast reports that no receiver matched. register adds the receiver and then re-sends
 * every queued intent in its original order.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.LinkedList;

public class PendingBroadcastManager {

    public static final Object lock = new Object();
    public static PendingBroadcastManager instance;

    public static PendingBroadcastManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new PendingBroadcastManager();
            }
            return instance;
        }
    }

    public LinkedList<Intent> pendingIntents = new LinkedList<>();
    public final Object pendingLock = new Object();

    public void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        synchronized (pendingLock) {
            if (!pendingIntents.isEmpty()) {
                // The queue is moved into a copy and cleared first because sendOrQueue re-adds any
                // intent that still finds no receiver; walking the live list would meet those
                // re-added intents again. Re-locking pendingLock inside sendOrQueue does not
                // block, since Java monitors are reentrant.
                LinkedList<Intent> copy = new LinkedList<>();
                copy.addAll(pendingIntents);
                pendingIntents.clear();
                while (!copy.isEmpty()) {
                    sendOrQueue(context, copy.poll());
                }
            }
        }
    }

    public void sendOrQueue(Context context, Intent intent) {
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            synchronized (pendingLock) {
                this.pendingIntents.add(intent);
            }
        }
    }
}
