package com.talvobex.speaking.biz.moses.runtime

import chat.ChatFragmentHost
import chat.ChatMode
import mvp.MvpView

/**
 * View contract for review screens, typed by the ChatFragmentHost runtime they hold.
 */
interface ReviewModeHost<Runtime: ChatFragmentHost> : MvpView {
    fun setRuntime(runtime: Runtime)
    fun getRuntime(): Runtime?
    fun finish()

    /**
     * configure defaults to null, so callers may omit it.
     */
    fun <T : ChatMode> useComponent(modeType: Class<T>, configure: ((T) -> Unit)? = null)
    fun onRuntimeReady()

    fun hasComponent(modeType: Class<out ChatMode>): Boolean
    fun showPurchase(purchaseReason: PurchaseReason)
    fun showMessage(message: String)

    /**
     * Each reason carries its own code, 1 to 4, apart from its ordinal, so reordering entries
     * leaves getCode() unchanged.
     */
    enum class PurchaseReason(private val code: Int) {
        CHAT_DURATION(1),
        LETLS_WRITING(2),
        SPEAKING_TEST(3),
        FREE_CHAT_HISTORY(4),
        ;

        fun getCode(): Int = code
    }
}
