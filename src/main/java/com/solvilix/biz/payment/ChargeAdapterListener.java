/*
 * Holds the charge activity so CoinsAdapter's click handler can reach its coordinator; the
 * interface it implements has no methods.
 */
package com.solvilix.biz.payment;

public class ChargeAdapterListener implements CoinsAdapter.OnCoinsClickListener {

  public final ChargeActivity chargeActivity;

  public ChargeAdapterListener(ChargeActivity chargeActivity) {
    this.chargeActivity = chargeActivity;
  }
}
