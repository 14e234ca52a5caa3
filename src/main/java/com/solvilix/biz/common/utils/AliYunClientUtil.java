package com.solvilix.biz.common.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.solvilix.biz.common.model.MediaToken;

/** Uploads a file to the bucket and key that a media token names, with the token's upload callback. */
public class AliYunClientUtil {

    public static void upload(Context context, MediaToken token, String path) throws Exception {
        PutObjectRequest request = new PutObjectRequest(token.bucket, token.key, path);
        request.setCallbackParam(new AliYunClientUtil$1(token));
        request.setCallbackVars(new AliYunClientUtil$2(token));
        new OSSClient(context, token.endpoint).putObject(request);
    }
}
