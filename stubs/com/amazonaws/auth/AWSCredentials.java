// Stand-in for the AWS Android SDK's com.amazonaws.auth.AWSCredentials (uploads go to a local
// folder; AWS is not reached): an access key pair.
package com.amazonaws.auth;

public interface AWSCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
