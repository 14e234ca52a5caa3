package com.talvobex.speaking.biz.moses.chat.review.page

import com.solvilix.lib.runtime.ui.Renderable

import reactive.Observable2

/**
 * Hands the observable to SubscriptionReleaser.
 */
class ChatRenderable constructor(release: Observable2) : Renderable.SubscriptionReleaser(release)
