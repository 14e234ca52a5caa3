// Stand-in for the AWS Android SDK's com.amazonaws.auth.BasicSessionCredentials (local uploads):
// temporary credentials with their session token.
package com.amazonaws.auth;

/**
 * Unlike the SDK class, this implements plain AWSCredentials rather than AWSSessionCredentials.
 */
public class BasicSessionCredentials implements AWSCredentials {

    private final String awsAccessKey;
    private final String awsSecretKey;
    private final String sessionToken;

    public BasicSessionCredentials(String awsAccessKey, String awsSecretKey, String sessionToken) {
        this.awsAccessKey = awsAccessKey;
        this.awsSecretKey = awsSecretKey;
        this.sessionToken = sessionToken;
    }

    @Override
    public String getAWSAccessKeyId() {
        return awsAccessKey;
    }

    @Override
    public String getAWSSecretKey() {
        return awsSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
