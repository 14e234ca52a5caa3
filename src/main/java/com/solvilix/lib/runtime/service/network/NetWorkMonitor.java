/*
 * Holds one lazily created shared monitor whose NetworkStatus object is a single mutable record,
 * read and written directly by callers without locking.
 */
package com.solvilix.lib.runtime.service.network;

import androidx.annotation.Keep;

/**
 * * 网络状态监听服务
 */
public class NetWorkMonitor {

  public static volatile NetWorkMonitor instance;

  public final NetworkStatus networkStatus = new NetworkStatus();

  /**
   * Double-checked locking on the class; the volatile field keeps a half-built instance from being
   * seen by other threads.
   */
  public static NetWorkMonitor getInstance() {
    if (instance == null) {
      synchronized (NetWorkMonitor.class) {
        if (instance == null) {
          instance = new NetWorkMonitor();
        }
      }
    }
    return instance;
  }

  @Keep
  public static class NetworkStatus {

    public String type = "unknown";
    public String operator = "unknown";
    public int strength = 0;
  }
}
