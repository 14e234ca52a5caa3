/*
 * Adds no behaviour to SubscriptionReleaser; login wraps the partner user-setting subscription in
 * it.
 */
package com.talvobex.speaking.biz.splash

import com.solvilix.lib.runtime.ui.Renderable
import rx.Subscription

class SplashRenderable(subscription: Subscription) : Renderable.SubscriptionReleaser(subscription)
