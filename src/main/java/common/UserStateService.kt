package common

import com.galleza.lovemoons.model.ApiCommonUserStateParam
import com.galleza.lovemoons.model.ApiUserStateBean
import o.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/** The user's online / do-not-disturb state (ChangeUserOnlineStateViewModel): 0 online, 1 do not disturb. */
interface UserStateService {

    @GET("api/user/interaction_host/dont_disturb/get")
    suspend fun fetchUserState(@Query("uid") uid: Int): ApiResponse<ApiUserStateBean?>

    @Headers("Content-Type: application/json")
    @POST("api/user/interaction_host/dont_disturb/set")
    suspend fun setUserState(@Body param: ApiCommonUserStateParam): ApiResponse<*>
}

/** The set call as the view model makes it: the user and the state, sent as ApiCommonUserStateParam. */
suspend fun UserStateService.setUserState(uid: Int, dontDisturb: Int): ApiResponse<*> =
    setUserState(ApiCommonUserStateParam(uid, dontDisturb))
