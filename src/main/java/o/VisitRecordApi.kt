/*
 * Retrofit suspend endpoints for visit records. Two of them fetch a user's visit list and unread
 * count, with uid passed as a query parameter, and the third posts a ReportParam as the request
 * body. Each wraps its result in ApiResponse, and report leaves the payload type open.
 */
package o

import com.galleza.lovemoons.http.AccessListBean
import com.galleza.lovemoons.http.AccessTimeBean
import com.galleza.lovemoons.http.ReportParam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VisitRecordApi {
    @GET("api/user/interaction/visit_record/get")
    suspend fun getVisitRecords(@Query("uid")uid: Int): ApiResponse<AccessListBean>

    @GET("api/user/interaction/visit_record/unread_num")
    suspend fun getUnreadNum(@Query("uid")uid: Int): ApiResponse<AccessTimeBean>

    @POST("api/user/interaction/visit_record/report")
    suspend fun report(@Body params: ReportParam): ApiResponse<*>
}
