/*
 * The reason given to start(). PURCHASE is sent when the purchase page returns.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

enum class BootReason {
    NORMAL, PURCHASE, HISTORY_RELEARN
}
