package com.talvobex.speaking.biz.home.fragement

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import rx.functions.Action1

/**
 * Wraps an untyped function; call invokes it with the given argument and discards the result.
 */
internal class ChildScrollUpCallbackAdapter(private val function: Any) : SwipeRefreshLayout.OnChildScrollUpCallback, Action1<Any> {

    override fun call(obj: Any) {
        (function as (Any?) -> Any?).invoke(obj)
    }

    /**
     * The page scrolls inside the learning fragment's web view, not in the layout's direct child.
     */
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        return (function as LearningFragment).binding.webview.rawWebView.canScrollVertically(-1)
    }
}
