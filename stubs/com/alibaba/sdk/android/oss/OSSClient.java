/*
 * Stand-in for the Aliyun OSS Android SDK's client and its service: putObject refuses an upload
 * without the STS credentials, as the bucket does, and copies the file to
 * <app files>/oss/<bucket>/<key>, which is where this machine keeps "uploaded" files.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSClient {

    private final Context context;
    private final OSSStsTokenCredentialProvider credentials;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentials) {
        this.context = context.getApplicationContext();
        this.credentials = credentials;
    }

    public void putObject(PutObjectRequest request) throws IOException {
        if (credentials.accessKeyId == null || credentials.accessKeySecret == null || credentials.securityToken == null) {
            throw new IOException("AccessDenied: the upload is not signed with STS credentials");
        }
        File target = new File(context.getFilesDir(), "oss/" + request.bucket + "/" + request.key);
        target.getParentFile().mkdirs();
        Files.copy(new File(request.path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
