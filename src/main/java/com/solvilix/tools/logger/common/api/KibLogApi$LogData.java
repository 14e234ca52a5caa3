/*
 * Holds one log entry as business name, action and JSON data; @Keep stops code shrinking from
 * removing it.
 */
package com.solvilix.tools.logger.common.api;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

@Keep
public class KibLogApi$LogData {

    /**
     * 业务名(业务线)
     */
    public String biz;

    /**
     * 操作名称
     */
    public String action;

    /**
     * 日志数据
     */
    public JsonObject data;

}
