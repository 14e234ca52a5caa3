/*
 * Holds the toggle payload; Data.wvReqProxyEnable defaults to true, and @Keep protects Data from
 * code shrinking.
 */
package com.solvilix.biz.web.proxy

import androidx.annotation.Keep

interface ToggleApi {

    @Keep
    class Data {
        /** 开关是否打开 */
        var wvReqProxyEnable: Boolean = true
    }
}
