/*
 * Retrofit endpoint that posts a Receipt as the JSON body; the suspend call returns Unit.
 */
package app.payment.receipt

import com.solvilix.payment.google.api.Receipt
import retrofit2.http.Body
import retrofit2.http.POST

interface ReceiptApi {
    @POST("oc/payment/giap/receipt")
    suspend fun verifyReceipt(
        @Body receipt: Receipt,
    )
}
