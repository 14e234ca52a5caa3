// Stand-in for Amplify's com.amplifyframework.storage.s3.CognitoAuthProvider (no Cognito sign-in).
package com.amplifyframework.storage.s3;

public interface CognitoAuthProvider {
}
