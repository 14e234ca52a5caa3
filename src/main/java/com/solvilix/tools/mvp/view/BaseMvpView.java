/*
 * View base that stores child views in a map. Each child is keyed by the first IMvpView interface
 * found on its class, so it is fetched by passing that interface. A later child that resolves to
 * the same interface replaces the earlier one.
 */
package com.solvilix.tools.mvp.view;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import mvp.MvpEvent;

public abstract class BaseMvpView<E extends MvpEvent> implements IMvpView<E> {

  public Map<Class, IMvpView> innerViews = new HashMap<>();

  public BaseMvpView(Activity activity) {

  }

  /**
   * Searches depth-first: the class itself, then each directly implemented interface, then the
   * superclass. Returns null when nothing extends IMvpView.
   */
  public final Class findViewInterface(Class clazz) {
    if (clazz.isInterface() && IMvpView.class.isAssignableFrom(clazz)) {
      return clazz;
    }
    for (Class face : clazz.getInterfaces()) {
      Class result = findViewInterface(face);
      if (result != null) {
        return result;
      }
    }
    if (clazz.getSuperclass() != null) {
      return findViewInterface(clazz.getSuperclass());
    }
    return null;
  }

  @Override
  public void addInnerView(IMvpView view) {
    if (innerViews != null && view != null) {
      Class clazz = findViewInterface(view.getClass());
      if (clazz != null) {
        innerViews.put(clazz, view);
      }
    }
  }

  @Override
  public <T extends IMvpView> T getInnerView(Class<T> clazz) {
    if (innerViews == null) {
      return null;
    }
    return (T) innerViews.get(clazz);
  }

  @Override
  public void setEventListener(E eventListener) {
  }
}
