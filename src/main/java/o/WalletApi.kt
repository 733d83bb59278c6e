/*
 * Retrofit suspend endpoints for the wallet balance and status, the payment list, creating a
 * payment order and reporting an order's status. All except loadPayments return an ApiResponse
 * wrapper; loadPayments returns PaymentListBean unwrapped, so the converter maps that response
 * body straight to the bean.
 */
package o

import com.galleza.lovemoons.bean.PaymentCreateParam
import com.galleza.lovemoons.bean.PaymentListBean
import com.galleza.lovemoons.bean.PaymentOrderBean
import com.galleza.lovemoons.bean.WalletDataBean
import com.galleza.lovemoons.bean.WalletStatusBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface WalletApi {
    @GET(value = "api/loosecoin/balance")
    suspend fun getBalance(): ApiResponse<WalletDataBean>

    @GET(value = "api/loosecoin/query_status")
    suspend fun queryStatus(): ApiResponse<WalletStatusBean>

    @GET("api/payment/list")
    suspend fun loadPayments(): PaymentListBean

    /**
     * The explicit header sends the request as JSON, and the configured converter serializes the
     * body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/payment/create")
    suspend fun createPayment(@Body param: PaymentCreateParam): ApiResponse<PaymentOrderBean>

    @FormUrlEncoded
    @POST("api/payment/status")
    suspend fun sendStatus(@Field("order") order: String, @Field("status") status: String, @Field("result") result: String): ApiResponse<Any>
}
