package app.share3

import com.facebook.FacebookException
import com.facebook.FacebookGraphResponseException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.WebDialog
import java.util.concurrent.CountDownLatch

/**
 * Callback for a Graph API request that stages a photo: stores the returned URI at [index]
 * or records the error in the upload task, then counts down the latch.
 */
class PhotoStagingCallback(
    @JvmField val results: Array<String>,
    @JvmField val index: Int,
    @JvmField val dialogCallback: WebDialog.e_2,
    @JvmField val latch: CountDownLatch,
) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            response.c?.let { throw FacebookGraphResponseException(response, it.errorMessage ?: "Error staging photo.") }
            val result = response.b
                ?: throw FacebookException("Error staging photo.")

            val uri = result.optString("uri") ?: throw FacebookException("Error staging photo.")
            results[index] = uri

        } catch (ex: Exception) {
            dialogCallback.c[index] = ex
        }
        latch.countDown()
    }
}
