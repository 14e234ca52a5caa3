/*
 * Stand-in for the Aliyun OSS Android SDK's client (not served on Maven Central): putObject copies
 * the file to <app files>/oss/<bucket>/<key>, which is where this machine keeps "uploaded" files.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSClient {

    private final Context context;

    public OSSClient(Context context, String endpoint) {
        this.context = context.getApplicationContext();
    }

    public void putObject(PutObjectRequest request) throws IOException {
        File target = new File(context.getFilesDir(), "oss/" + request.bucket + "/" + request.key);
        target.getParentFile().mkdirs();
        Files.copy(new File(request.path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
