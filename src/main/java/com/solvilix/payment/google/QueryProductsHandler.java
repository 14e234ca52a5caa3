/*
 * Captures a list of product IDs and two callbacks, so that a later billing result and purchase
 * list can be passed together with them to GooglePaymentHelper$queryProducts$1.onResult. The
 * object keeps no other state, and its fields are set only in the constructor.
 */
package com.solvilix.payment.google;

import com.android.billingclient.api.BillingResult;

import java.util.List;

import functions.BinaryFunction;
import functions.OneArgFunction;

public final class QueryProductsHandler {

  public final List productIds;

  public final OneArgFunction productsCallback;

  public final BinaryFunction purchasesCallback;

  public QueryProductsHandler(List productIds, OneArgFunction productsCallback, BinaryFunction purchasesCallback) {
    this.productIds = productIds;
    this.productsCallback = productsCallback;
    this.purchasesCallback = purchasesCallback;
  }

  public final void onResult(BillingResult purchaseResult, List purchases) {
    GooglePaymentHelper$queryProducts$1.onResult(productIds, productsCallback, purchasesCallback, purchaseResult, purchases);
  }
}
