// Stand-in for the AWS Android SDK's TransferUtility (S3 is not reached): upload() copies the file
// to <app files>/s3/<bucket>/<key> on the calling thread and hands back the finished observer.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final AmazonS3Client s3Client;
    private final AWSConfiguration awsConfiguration;

    TransferUtility(Context context, AmazonS3Client s3Client, AWSConfiguration awsConfiguration) {
        this.context = context;
        this.s3Client = s3Client;
        this.awsConfiguration = awsConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The folder the stand-in's bucket lives in. */
    public static File bucketDir(Context context, String bucket) {
        // The SDK class has no such method; it gives tests the folder that upload() writes into.
        return new File(new File(context.getFilesDir(), "s3"), bucket);
    }

    /**
     * This copies synchronously and never uses s3Client or awsConfiguration, where the SDK queues
     * the transfer for a background service and reports its states later. A failed copy is
     * returned as a FAILED observer, not thrown, and it reports 0 bytes transferred even when part
     * of the file was written.
     */
    public TransferObserver upload(String bucket, String key, File file) {
        int id = NEXT_ID.getAndIncrement();
        File target = new File(bucketDir(context, bucket), key);
        long total = file.length();
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            long copied = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    copied += n;
                }
            }
            return new TransferObserver(id, bucket, key, total, copied, null);
        } catch (IOException e) {
            return new TransferObserver(id, bucket, key, total, 0, e);
        }
    }

    public static class Builder {
        private Context context;
        private AmazonS3Client s3Client;
        private AWSConfiguration awsConfiguration;

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration awsConfiguration) {
            this.awsConfiguration = awsConfiguration;
            return this;
        }

        public TransferUtility build() {
            if (context == null) {
                throw new IllegalArgumentException("context not set");
            }
            if (s3Client == null) {
                throw new IllegalArgumentException("s3Client not set");
            }
            return new TransferUtility(context, s3Client, awsConfiguration);
        }
    }
}
