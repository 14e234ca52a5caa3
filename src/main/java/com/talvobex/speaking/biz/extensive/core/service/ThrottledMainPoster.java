/*
 * A worker thread, started by the constructor, moves runnables from a bounded fair queue to a
 * Handler on the given Looper, sleeping after posts that come too close together.
 */
package com.talvobex.speaking.biz.extensive.core.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import logging.Logger;

public class ThrottledMainPoster {
  public BlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(50000, true);
  public Handler handler;
  public Thread thread;
  public volatile boolean stopped = false;
  public int delayMillis;

  public ThrottledMainPoster(Looper looper, int delayMillis) {
    this.delayMillis = delayMillis;
    this.handler = new Handler(looper);
    this.thread = new Thread(new DispatchLoop());
    thread.start();
  }

  public class DispatchLoop implements Runnable {
    public long lastPostTime = 0;

    @Override
    public void run() {
      try {
        // stopped is only rechecked after take returns, so a thread blocked on an empty queue ends
        // on the next item or on an interrupt caught below.
        while (!stopped) {
          final Runnable r = queue.take();
          final long now = SystemClock.elapsedRealtime();
          final long lpt = lastPostTime;
          if (!stopped) {
            handler.post(r);
          }
          lastPostTime = SystemClock.elapsedRealtime();
          // With delayMillis 100, an item taken 40 ms after the last post gives 40 < 100, so the
          // thread sleeps a full 100 ms.
          if (now - lpt < delayMillis) {
            Thread.sleep(delayMillis);
          }
        }
      } catch (Throwable e) {
        Logger.logger.error("core handle error", e);
      }
    }
  }
}
