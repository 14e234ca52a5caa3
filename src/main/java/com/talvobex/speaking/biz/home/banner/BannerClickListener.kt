/*
 * Handles a tap on one banner page: it passes the name and nextUrl to the adapter's current
 * onItemClick, if one is set, then records the click for analytics.
 */
package com.talvobex.speaking.biz.home.banner

import android.view.View
import com.talvobex.speaking.biz.home.api.HomeApi
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class BannerClickListener(
    private val adapter: BannerAdapter,
    private val banner: HomeApi.Banner
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick?.invoke(banner.name, banner.nextUrl)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
