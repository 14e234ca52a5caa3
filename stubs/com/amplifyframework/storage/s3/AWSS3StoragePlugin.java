// Stand-in for Amplify's AWSS3StoragePlugin (S3 is not reached): a and b are the plugin's two
// storage-service factories; each makes the service of one region and bucket.
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amazonaws.regions.Region;
import com.amplifyframework.storage.s3.service.StorageService;

public final class AWSS3StoragePlugin {

    private AWSS3StoragePlugin() {
    }

    public static StorageService a(CognitoAuthProvider authProvider, Context context, Region region, String bucket) {
        return new RegionStorage(region, bucket);
    }

    public static StorageService b(CognitoAuthProvider authProvider, Context context, Region region, String bucket) {
        return new RegionStorage(region, bucket);
    }

    /** The service of one region and bucket. */
    static final class RegionStorage implements StorageService {
        final Region region;
        final String bucket;

        RegionStorage(Region region, String bucket) {
            this.region = region;
            this.bucket = bucket;
        }
    }
}
