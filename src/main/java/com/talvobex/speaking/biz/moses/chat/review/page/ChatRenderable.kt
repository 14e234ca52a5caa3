/*
 * Wraps an rx Subscription in Renderable.SubscriptionReleaser and adds no behaviour of its own.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import com.solvilix.lib.runtime.ui.Renderable

import rx.Subscription

class ChatRenderable constructor(release: Subscription) : Renderable.SubscriptionReleaser(release)
