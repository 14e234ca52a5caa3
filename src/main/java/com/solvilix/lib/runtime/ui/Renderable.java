/*
 * Declares the UI operations a page exposes (toasts, errors, a loading dialog, closing, starting
 * activities, a Context) and a way to register listeners for lifecycle states.
 * SubscriptionReleaser is a ready-made listener that ends an Rx subscription once the state it was
 * registered for is reported.
 */
package com.solvilix.lib.runtime.ui;

import android.content.Context;
import android.content.Intent;

import rx.Subscription;

public interface Renderable {
  /**
   * 显示 Toast
   */
  void showToast(String msg);

  /**
   * 显示错误提示
   */
  void showError(String msg);

  /**
   * 显示加载对话框
   */
  void showLoading();

  /**
   * 隐藏加载对话框
   */
  void hideLoading();

  /**
   * 结束当前页面
   */
  void close();

  /**
   * 启动 Activity
   */
  void startActivity(Intent intent);

  /**
   * 自定义Context对象
   */
  Context getContext();

  /**
   * 注册状态监听器
   */
  void registerStateListener(State state, StateListener stateListener);

  enum State {
    /**
     * The only state; its id is 1.
     */
    DESTROY(1);

    private final int mId;

    State(final int id) {
      mId = id;
    }

    public int getId() {
      return mId;
    }
  }

  interface StateListener {
    void onStateChanged(State state);
  }

  /**
   * State.DESTROY 取消订阅
   */
  class SubscriptionReleaser implements StateListener {
    public final Subscription subscription;

    public SubscriptionReleaser(Subscription subscription) {
      this.subscription = subscription;
    }

    /**
     * Acts on whichever state it receives without checking it, and skips a null or already-ended
     * subscription, so repeated calls do nothing more.
     */
    @Override public void onStateChanged(State state) {
      if (subscription != null && !subscription.isUnsubscribed()) {
        subscription.unsubscribe();
      }
    }
  }
}
