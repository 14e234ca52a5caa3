/*
 * Stand-in for the Aliyun OSS Android SDK's upload request: the bucket, key and local file, with
 * the callback the server would be told of (kept, not sent).
 */
package com.alibaba.sdk.android.oss.model;

import java.util.Map;

public class PutObjectRequest {

    public final String bucket;
    public final String key;
    public final String path;
    public Map<String, String> callbackParam;
    public Map<String, String> callbackVars;

    public PutObjectRequest(String bucket, String key, String path) {
        this.bucket = bucket;
        this.key = key;
        this.path = path;
    }

    public void setCallbackParam(Map<String, String> callbackParam) {
        this.callbackParam = callbackParam;
    }

    public void setCallbackVars(Map<String, String> callbackVars) {
        this.callbackVars = callbackVars;
    }
}
