/*
 * View contract: child views looked up by class, plus an event listener of type E.
 */
package com.solvilix.tools.mvp.view;

import androidx.annotation.Keep;

import mvp.MvpEvent;

@Keep
public interface IMvpView<E extends MvpEvent> {

  void addInnerView(IMvpView view);

  <T extends IMvpView> T getInnerView(Class<T> clazz);

  void setEventListener(E eventListener);
}
