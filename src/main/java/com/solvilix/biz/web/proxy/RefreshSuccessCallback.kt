/*
 * Applies a fetched toggle by copying its wvReqProxyEnable flag into the shared
 * SdkVersionProvider.enabled field, then saves that same value in preferences under
 * key_web_req_proxy_enabled.
 */
package com.solvilix.biz.web.proxy

import android.content.Context
import analytics.tasks.SdkVersionProvider
import app.util4.PreferenceUtils

internal class RefreshSuccessCallback(private val context: Context) : (ToggleApi.Data) -> Unit {

    override fun invoke(toggle: ToggleApi.Data) {
        SdkVersionProvider.enabled = toggle.wvReqProxyEnable

        // 存到配置文件
        PreferenceUtils.putBoolean(context, "key_web_req_proxy_enabled", SdkVersionProvider.enabled)
    }
}
