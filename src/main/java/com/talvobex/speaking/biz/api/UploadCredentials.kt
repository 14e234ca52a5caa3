/*
 * Session credentials built from the token for the asynchronous upload's S3 client.
 */
package com.talvobex.speaking.biz.api

import com.amazonaws.auth.BasicSessionCredentials

class UploadCredentials(
    keyId: String,
    secretKey: String,
    sessionToken: String
) : BasicSessionCredentials(keyId, secretKey, sessionToken)
