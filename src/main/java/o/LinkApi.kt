package o

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LinkApi {

    /**
     * The deep link that opened the app (o/LinkReporter).
     */
    @Headers("Content-Type: application/json")
    @POST("api/deeplink/report")
    suspend fun report(@Body params: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<*>
}
