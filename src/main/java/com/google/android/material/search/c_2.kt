/*
 * Dispatches a click by kind: 0 clears C on the SearchView target and calls d, while any other
 * kind hides the favorites cancel container and tracks the click.
 */
package com.google.android.material.search

import android.view.View
import com.talvobex.speaking.biz.favorites.FavoritesActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class c_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val b=target as SearchView
                b.C.setText("")
                b.d()
            }
            else -> {
                val b=target as FavoritesActivity
                // INVISIBLE keeps the container's layout space, unlike GONE.
                b.mBinding.containerCancel.visibility = View.INVISIBLE
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
