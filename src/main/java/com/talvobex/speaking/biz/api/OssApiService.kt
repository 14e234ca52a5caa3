/*
 * Uploads a local file to S3 with temporary credentials fetched for each upload. Both paths ask
 * OssApi for a token giving the bucket, key and session credentials. They wrap the credentials in
 * a StaticCredentialsProvider, build a TransferUtility from appContext and the AWSMobileClient
 * configuration, and start the upload. uploadFile reports the result through UploadListener
 * callbacks, while uploadFileBlocking waits through CompletionListener and returns the token or
 * throws. getInstance must run first, because it sets appContext.
 */
package com.talvobex.speaking.biz.api

import android.content.Context
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import app.util3.AppUtils
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import java.io.File

class OssApiService private constructor(
    private val api: OssApi
) {

    fun uploadFile(
        file: String,
        namespace: String,
        filename: String,
        success: (OssApi.OssToken) -> Unit,
        failed: (Throwable) -> Unit
    ) {
        // The token request runs on an IO thread and its reply is handled on the main thread, so
        // the transfer starts there; a request error goes straight to failed.
        api.fetchToken(namespace, filename)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val token = response!!.data!!
                val credential = UploadCredentials(
                    token.credentials.accessKeyId,
                    token.credentials.secretAccessKey,
                    token.credentials.sessionToken
                )
                val provider = StaticCredentialsProvider(credential)
                val service = TransferUtility.builder()
                    .context(appContext)
                    .s3Client(AmazonS3Client(provider))
                    .awsConfiguration(AWSMobileClient.getInstance().configuration)
                    .build()
                val file = File(file)
                // The token decides where the file lands: its bucketName and key are the target,
                // and the filename argument only goes to the token request.
                val observer = service.upload(token.bucketName, token.key, file)
                observer.setTransferListener(UploadListener(success, token, failed))
            }, { failed(it) })
    }

    /**
     * 阻塞上传
     */
    fun uploadFileBlocking(filePath: String, namespace:String, filename: String): OssApi.OssToken {
        // execute() runs the request synchronously on the calling thread, which then also waits on
        // the latch, so this must not be called from the main thread; a null body or data throws
        // NullPointerException.
        val response = api.fetchTokenCall(namespace, filename).execute().body()!!
        val token = response.data!!
        val credential = TemporaryCredentials(
            token.credentials.accessKeyId,
            token.credentials.secretAccessKey,
            token.credentials.sessionToken
        )
        val provider = StaticCredentialsProvider(credential)
        val service = TransferUtility.builder()
            .context(appContext)
            .s3Client(AmazonS3Client(provider))
            .awsConfiguration(AWSMobileClient.getInstance().configuration)
            .build()
        val file = File(filePath)
        val observer = service.upload(token.bucketName, token.key, file)

        // Released on every final state. CompletionListener keeps the failure of a failed or
        // cancelled upload, which is thrown here instead of returning the token.
        val latch = java.util.concurrent.CountDownLatch(1)
        val listener = CompletionListener(latch)
        observer.setTransferListener(listener)
        // 100*10 = 1000 seconds. If the latch is not released in that time, the upload did not
        // complete and an exception is thrown instead of returning the token.
        if (!latch.await(100*10, java.util.concurrent.TimeUnit.SECONDS)) {
            throw IllegalStateException("Upload did not complete")
        }
        // This also throws the exception passed to onError, which CompletionListener stores before
        // it counts down.
        listener.failure?.let { throw it }
        return token
    }

    companion object {

        @Volatile
        private var instance: OssApiService? = null

        lateinit var appContext: Context

        @Synchronized
        fun getInstance(context: Context): OssApiService {
            if (instance == null) {
                // Set before the first instance exists, so every upload finds appContext
                // initialized; the application context outlives any single Activity.
                appContext = context.applicationContext
                val api = AppUtils.createApiService(context, OssApi::class.java)
                instance = OssApiService(api)
            }
            return instance!!
        }
    }
}
