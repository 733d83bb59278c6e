/*
 * Retrofit endpoint that fetches greeting text for a gender. The suspend call returns it inside
 * ApiResponse.
 */
package o

import com.galleza.lovemoons.http.GreetTextBean
import retrofit2.http.GET
import retrofit2.http.Query

interface GreetTextService {
    @GET("api/user/interaction/greet_text/get")
    suspend fun getGreetText(@Query("gender") gender: Int): ApiResponse<GreetTextBean>
}
