/*
 * Declares a Retrofit suspend endpoint that POSTs a banner request body as JSON and returns the
 * banner model.
 */
package o

import com.galleza.lovemoons.http.BannerModel
import com.galleza.lovemoons.http.BannerPostBean
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface BannerApi {
    @Headers("Content-Type: application/json")
    @POST("api/activity/banner_list")
    suspend fun getBannerList(@Body body: BannerPostBean): BannerModel
}
