/*
 * A fixed-capacity FIFO queue whose methods lock on the instance; once full, offer refuses new
 * items instead of blocking or evicting.
 */
package util.core;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * thread safe bound queue
 */
public class BoundedQueue<T> {

  public final int capacity;
  public final Queue<T> queue;

  public BoundedQueue(int capacity) {
    if (capacity <= 0) {
      throw new IllegalArgumentException("buffer size must be large than 0");
    }
    queue = new ArrayDeque<>(capacity);
    this.capacity = capacity;
  }

  public synchronized T poll() {
    return queue.poll();
  }

  public synchronized void clear() {
    queue.clear();
  }

  public synchronized boolean offer(T v) {
    // When the queue is full, the item is dropped and false is returned; ArrayDeque also throws
    // NullPointerException for a null item.
    if (queue.size() >= capacity) {
      return false;
    } else {
      return queue.offer(v);
    }
  }
}
