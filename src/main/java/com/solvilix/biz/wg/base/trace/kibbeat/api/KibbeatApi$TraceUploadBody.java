package com.solvilix.biz.wg.base.trace.kibbeat.api;

import java.io.Serializable;
import java.util.Map;

/**
 * 上报接口入参
 */
public class KibbeatApi$TraceUploadBody implements Serializable {

    // 打点事件 code
    public String eventCode;

    // 自定义业务数据
    public Map<String, Object> eventValue;
}
