// Stand-in for the AWS Android SDK's com.amazonaws.auth.AWSCredentialsProvider (local uploads).
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
    AWSCredentials getCredentials();

    void refresh();
}
