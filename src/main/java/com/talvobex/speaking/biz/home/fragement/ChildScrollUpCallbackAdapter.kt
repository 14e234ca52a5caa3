package com.talvobex.speaking.biz.home.fragement

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvilix.lib.texas.renderer.ui.rv.TexasRecyclerViewImpl
import rx.functions.Action1

/**
 * Wraps an untyped function; call invokes it with the given argument and discards the result.
 */
internal class ChildScrollUpCallbackAdapter(private val function: Any) : SwipeRefreshLayout.OnChildScrollUpCallback, Action1<Any>, TexasRecyclerViewImpl.Listener {

    override fun call(obj: Any) {
        (function as (Any?) -> Any?).invoke(obj)
    }
}
