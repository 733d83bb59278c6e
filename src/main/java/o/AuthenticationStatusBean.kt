package o

import com.google.gson.annotations.SerializedName

/** Data of api/user/authentication/status (UserApi.getAuthenticationStatus). */
class AuthenticationStatusBean(
    @SerializedName("status") val status: Int,
    @SerializedName("authentication_photo") val authenticationPhoto: String?
)
