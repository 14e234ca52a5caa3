/*
 * Shows the purchasable coin packages in a vertical list and attaches clicks, failure retry and
 * refund rules to helper listeners. It creates a FormPresenter and a ChargeCoordinator and starts
 * the coordinator. When teenager mode is on and charging is not yet unlocked, it then opens the
 * lock screen for a result, and a non-OK result closes the charge screen through the coordinator's
 * view. Destroying the activity unsubscribes the presenter's subscriptions.
 */
package com.solvilix.biz.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.teenager.TeenagerLockActivity;

import charge.ChargeCoordinator;
import activity.result.Finishable;
import activity.result.ResultListener;
import payment2.ChargeViewRefresher;
import payment2.RefundRulesClickListener;
import app.indicator.IndicatorController;
import app.indicator.IndicatorWrapper2;
import model.FormPresenter;
import teen.mode.TeenagerModeHelper;

public class ChargeActivity extends BizActivity implements Finishable {

  public static final int DEFAULT_FLAG = 0;
  /* view */
  public IndicatorController failureHandler;

  public CoinsAdapter coinsAdapter;
  public RecyclerView recyclerView;

  /* logic */
  public FormPresenter formPresenter;
  public ResultListener presenter;

  @Override
  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 2203 is the request code of the teenager-mode unlock screen
    if (requestCode == 2203) {
      // Any result other than RESULT_OK, including backing out of the lock screen, finishes the
      // charge screen.
      if (resultCode != RESULT_OK) {
        ((ChargeCoordinator) presenter).view.finish();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_payment_activity_charge);

    /* init views */
    recyclerView = findViewById(R.id.recycler_view);
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);

    coinsAdapter = new CoinsAdapter(this);
    coinsAdapter.listener = new ChargeAdapterListener(this);
    recyclerView.setAdapter(coinsAdapter);

    // Wraps the list in a failure indicator whose failure handling is delegated to
    // ChargeViewRefresher.
    failureHandler = IndicatorWrapper2.wrap(recyclerView).layout;
    failureHandler.setOnHandleFailureListener(new ChargeViewRefresher(this));

    findViewById(R.id.tv_coins_refund).setOnClickListener(new RefundRulesClickListener(this));

    /* init logic */
    formPresenter = new FormPresenter(this);
    ChargeCoordinator coordinator = new ChargeCoordinator(formPresenter, this);
    presenter = coordinator;
    // The coordinator is started before the teenager check, so it runs even while the lock screen
    // is pending.
    coordinator.start();

    // in teenager mode, charging asks for the password unless it is already unlocked
    ChargeCoordinator chargeCoordinator = (ChargeCoordinator) presenter;
    if (TeenagerModeHelper.isEnabled((Context) chargeCoordinator.formPresenter.context)) {
      if (!TeenagerModeHelper.isEnabled((Context) chargeCoordinator.formPresenter.context)) {
        throw new RuntimeException("错误：必须确保isTeenagerStateEnabled为true才可以调用isTeenagerModeUnlock");
      }
      // The lock screen is skipped when "coins_charge" is already in the unlock cache; otherwise
      // it is launched with request code 2203, which onActivityResult checks.
      if (!TeenagerModeHelper.cache.contains("coins_charge")) {
        ComponentActivity activity = (ChargeActivity) chargeCoordinator.view;
        Intent intent = new Intent(activity, TeenagerLockActivity.class);
        intent.putExtra("key_mode", 2);
        intent.putExtra("key_unlock_hint", "请输入密码进行充值操作");
        intent.putExtra("key_unlock_biz", "coins_charge");
        activity.startActivityForResult(intent, 2203);
      }
    }
  }

  @Override
  public void onDestroy() {
    // The presenter's subscriptions are released after the base teardown; this relies on onCreate
    // having set formPresenter.
    super.onDestroy();
    ((rx.subscriptions.CompositeSubscription) formPresenter.subscription).unsubscribe();
  }
}
