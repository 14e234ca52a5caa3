/*
 * Keeps up to capacity reusable objects in a queue guarded by a lock, so acquire and release can
 * be called from different threads. Callers allocate a new object when acquire gives null and hand
 * objects back when they are done.
 */
package app.tracking2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 有界对象池
 *
 */
public class BoundedPool<T> {

    public int capacity;

    public Queue<T> queue;

    public ReentrantLock lock = new ReentrantLock();

    public BoundedPool(int capacity) {
        // Zero or negative sizes are rejected because such a pool could never hold anything.
        if (capacity <= 0) {
            throw new IllegalArgumentException("buffer size must be large than 0");
        }
        this.queue = new ArrayDeque<>(capacity);
        this.capacity = capacity;
    }

    @Nullable
    public T acquire() {
        lock.lock();
        try {
            // Gives null when the pool is empty instead of blocking.
            return queue.poll();
        } finally {
            lock.unlock();
        }
    }

    public void release(@NonNull T entity) {
        lock.lock();
        try {
            // Once the queue holds capacity entries, the returned object is dropped. For example,
            // with capacity 16 and 16 objects pooled, a 17th release is discarded and left for
            // garbage collection.
            if (queue.size() < capacity) {
                queue.offer(entity);
            }
        } finally {
            lock.unlock();
        }
    }
}
