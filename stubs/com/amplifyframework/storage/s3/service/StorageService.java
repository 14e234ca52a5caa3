// Stand-in for Amplify's com.amplifyframework.storage.s3.service.StorageService (S3 is not
// reached): the storage service of a region and bucket, made by a Factory.
package com.amplifyframework.storage.s3.service;

import android.content.Context;

import com.amazonaws.regions.Region;

public interface StorageService {

    interface Factory {
        StorageService create(Context context, Region region, String bucket);
    }
}
