package com.solvilix.biz.common.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.solvilix.biz.common.model.MediaToken;

/**
 * Uploads a file to the bucket and key that a media token names, signed with the token's temporary
 * credentials, with the token's upload callback.
 */
public class AliYunClientUtil {

    public static void upload(Context context, MediaToken token, String path) throws Exception {
        PutObjectRequest request = new PutObjectRequest(token.bucket, token.key, path);
        request.setCallbackParam(new AliYunClientUtil$1(token));
        request.setCallbackVars(new AliYunClientUtil$2(token));
        OSSStsTokenCredentialProvider credentials = new OSSStsTokenCredentialProvider(
                token.accessKeyId, token.accessKeySecret, token.securityToken);
        new OSSClient(context, token.endpoint, credentials).putObject(request);
    }
}
