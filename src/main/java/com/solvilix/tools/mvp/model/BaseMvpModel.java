/*
 * Model base whose constructor and detachPresenter both do nothing.
 */
package com.solvilix.tools.mvp.model;

import android.content.Context;

public abstract class BaseMvpModel implements IMvpModel {

  public BaseMvpModel(Context context) {

  }

  @Override
  public void detachPresenter() {

  }
}
