/*
 * Groups Rx subscriptions by a string key so a whole group can be cancelled at once; both methods
 * lock the instance.
 */
package com.talvobex.speaking.biz.extensive.core.service;

import java.util.HashMap;
import java.util.Map;

import rx.internal.util.SubscriptionList;

import rx.Subscription;

public class SubscriptionRegistry {
  public final Map<String, SubscriptionList> subscriptions = new HashMap<>(3);

  public synchronized void subscribe(String group, Subscription o) {
    SubscriptionList subscription = subscriptions.get(group);
    if (subscription == null) {
      subscription = new SubscriptionList();
      subscriptions.put(group, subscription);
    }
    subscription.add(o);
  }

  public synchronized void unsubscribe(String group) {
    SubscriptionList subscription = subscriptions.get(group);
    if (subscription == null) {
      return;
    }
    subscription.unsubscribe();
    // Dropping the cancelled list means a later subscribe to this group starts a new list rather
    // than adding to one already unsubscribed.
    subscriptions.remove(group);
  }
}
