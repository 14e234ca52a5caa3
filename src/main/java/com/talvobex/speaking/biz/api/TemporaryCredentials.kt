/*
 * Session credentials, made of key id, secret and token, for the blocking upload's S3 client.
 */
package com.talvobex.speaking.biz.api

import com.amazonaws.auth.BasicSessionCredentials

class TemporaryCredentials(
    keyId: String,
    secretKey: String,
    sessionToken: String
) : BasicSessionCredentials(keyId, secretKey, sessionToken)
