/*
 * Click listener whose code picks the target type. Code 0 logs out through the MineFragment's
 * activity, which must be an MvpView; any other code sends a profile-skip tracking event and
 * closes the ProfileActivity. Both branches then report the click to analytics.
 */
package com.talvobex.speaking.biz.home.fragement

import android.view.View
import com.talvobex.speaking.biz.bootstrap.LogoutHelper
import com.talvobex.speaking.biz.profile.ProfileActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import mvp.MvpView
import app.tracking2.Tracker

class SkipClickListener(private val target: Any, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            0 -> {
                LogoutHelper.logout((target as MineFragment).activity as MvpView)
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
            else -> {
                (target as ProfileActivity).also {
                    Tracker.current().createEvent("Moses_UserProfileSkip").d()
                    it.finish()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
