/*
 * Model contract with a single detachPresenter callback, kept through code shrinking.
 */
package com.solvilix.tools.mvp.model;

import androidx.annotation.Keep;

@Keep
public interface IMvpModel {

  void detachPresenter();
}
