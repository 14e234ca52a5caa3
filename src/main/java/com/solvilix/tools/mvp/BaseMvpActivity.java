/*
 * Activity base for MVP screens; onDestroy only calls the Rx lifecycle superclass.
 */
package com.solvilix.tools.mvp;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseMvpActivity extends RxAppCompatActivity {

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
