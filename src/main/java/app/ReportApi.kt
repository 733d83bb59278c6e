/*
 * Declares Retrofit suspend endpoints for reporting. One fetches the selectable reason list, and
 * the other posts a filled report body as JSON; both return ApiResponse wrappers.
 */
package app

import o.ApiResponse
import com.galleza.lovemoons.http.ApiCommonReportParam
import com.galleza.lovemoons.http.ReasonDataBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface ReportApi {
    /**
     * 获取所有的可以选择的类型
     */
    @GET("api/common/report_reason")
    @Headers("Content-Type: application/json")
    suspend fun reasons(): ApiResponse<List<ReasonDataBean>>

    /**
     * 上传举报信息内容
     */
    @POST("api/common/report")
    @Headers("Content-Type: application/json")
    suspend fun report(@Body body: ApiCommonReportParam): ApiResponse<*>
}
