// Stand-in for the AWS Android SDK's com.amazonaws.mobile.client.AWSMobileClient (local uploads):
// the process-wide client and its configuration.
package com.amazonaws.mobile.client;

import com.amazonaws.mobile.config.AWSConfiguration;

public final class AWSMobileClient {

    private static AWSMobileClient instance;

    private final AWSConfiguration configuration = new AWSConfiguration("Default");

    private AWSMobileClient() {
    }

    public static synchronized AWSMobileClient getInstance() {
        if (instance == null) {
            instance = new AWSMobileClient();
        }
        return instance;
    }

    public AWSConfiguration getConfiguration() {
        return configuration;
    }
}
