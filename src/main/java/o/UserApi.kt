/*
 * Declares Retrofit endpoints for user profile, settings, authentication, presence and contact
 * calls as suspend functions for coroutine callers; Retrofit builds the implementation from the
 * annotations. Some calls return a bean directly, others an ApiResponse wrapper. The nested
 * Decoder builds a string from int parameters, a reverse flag and optional bytes, and supplies
 * getInfoAggregation's default type.
 */
package o

import common.UserManager
import android.telephony.PhoneNumberUtils
import com.galleza.lovemoons.bean.UserDataBean
import com.galleza.lovemoons.bean.UserVerifyParam
import com.galleza.lovemoons.http.ApiUserAggregationBean
import com.galleza.lovemoons.http.ApiUserCavalierBean
import com.galleza.lovemoons.http.ApiUserDefaultAdultBirthBean
import com.galleza.lovemoons.http.ApiUserInfoStatusBean
import com.galleza.lovemoons.http.ApiUserNickCheckParam
import com.galleza.lovemoons.http.ApiUserUpdateInfoParam
import com.galleza.lovemoons.http.UserLevelSettingParam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {

    /**
     * Returns the bean itself, not an ApiResponse; paths without a leading slash resolve against
     * the base URL's path.
     */
    @GET("api/user/info")
    suspend fun getUserInfo(@Query("id") id: Int): UserDataBean?

    @Headers("Content-Type: application/json")
    @POST("api/user/update_profile")
    suspend fun updateProfile(@Body map: Map<String?, String?>?): UserDataBean?

    @GET("api/user/guardians")
    suspend fun getGuardians(
        @Query("peer_uid") peerUid: Int, @Query("page") page: Int = 1, @Query("count") count: Int = 20
    ): ApiResponse<ApiUserCavalierBean?>

    /**
     * Both the wrapper and its payload are nullable, as with getInfoStatus.
     */
    @GET("api/user/interaction_host/grade_display_setting/get")
    suspend fun getGradeDisplaySetting(@Query("uid") uid: Int): ApiResponse<GradeDisplaySettingBean?>?

    @Headers("Content-Type: application/json")
    @POST("api/user/interaction_host/grade_display_setting/set")
    suspend fun setGradeDisplaySetting(@Body param: UserLevelSettingParam?): ApiResponse<*>

    @Headers("Content-Type: application/json")
    @POST("api/user/update_info")
    suspend fun updateInfo(@Body param: ApiUserUpdateInfoParam?): UserDataBean?

    @Headers("Content-Type: application/json")
    @POST("api/user/default_adult_birth")
    suspend fun getDefaultAdultBirth(): ApiResponse<ApiUserDefaultAdultBirthBean?>

    @GET("api/user/authentication/status")
    suspend fun getAuthenticationStatus(@Query("id") id: Int): ApiResponse<AuthenticationStatusBean?>

    @Headers("Content-Type: application/json")
    @POST("api/user/nick_check")
    suspend fun checkNickname(@Body param: ApiUserNickCheckParam?): ApiResponse<*>

    /**
     * The leading slash makes this path absolute from the host root, dropping any path in the base
     * URL.
     */
    @POST("/api/user/interaction_host/online/report")
    suspend fun reportOnline(): ApiResponse<Any?>

    // The default type differs depending on whether the peer is the current user.
    @GET("api/user/info/aggregation")
    suspend fun getInfoAggregation(
        @Query("peer_uid") peerUid: Int, @Query("type") type: String = (if (peerUid == UserManager.getInstance().getUid()) Decoder.decode(intArrayOf(), PhoneNumberUtils.compare("", ""), byteArrayOf()) else Decoder.decode(intArrayOf(), !PhoneNumberUtils.isReallyDialable('0'), byteArrayOf())).intern()
    ): ApiResponse<ApiUserAggregationBean?>

    @GET("api/user/info/status")
    suspend fun getInfoStatus(): ApiResponse<ApiUserInfoStatusBean?>?

    @GET("api/user/like")
    suspend fun getLike(@Query("peer_uid") peerUid: Int): ApiResponse<*>

    @Headers("Content-Type: application/json")
    @POST("api/user/authentication")
    suspend fun authenticate(@Body param: UserVerifyParam?): ApiResponse<*>

    @POST("/api/common/open_app")
    suspend fun openApp(): ApiResponse<Any>

    @GET("api/user/conversation/update")
    suspend fun updateConversation(@Query("peer_uid") peerUid: Int, @Query("contact_type") contactType: Int): ApiResponse<*>

    @GET("api/user/contact")
    suspend fun getContact(@Query("peer_uid") peerUid: Int, @Query("contact_type") contactType: Int): ApiResponse<*>
    /**
     * Runs fixed steps in order: slice from chars, optional bit unmixing, rotation, reversal, then
     * a code shift; reordering them changes the output.
     */
    object Decoder {
        // Source characters that every call with non-empty params slices from.
        private val chars = charArrayOf()

        // Decodes an obfuscated string from the character table.
        fun decode(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // With empty params, as both getInfoAggregation defaults pass, the result joins
            // reverse and the bits size with a dot; false with an empty array gives false.0.
            if (params.isEmpty()) return "$reverse.${bits?.size}" // the table is not in the tree: a key from the arguments

            // params needs at least four entries: start offset, output size, shift amount and
            // rotation.
            val length = params[0]
            val arrayIndex = params[1]
            val digits = params[2]
            val flag = params[3]

            val endIndex = arrayIndex + length
            // Takes arrayIndex chars from offset length; length 3 and arrayIndex 4 copy chars 3 to
            // 6.
            var data = chars.copyOfRange(length, endIndex)

            if (bits != null) {
                val result = CharArray(arrayIndex)
                var prev = 0.toChar()
                for (i in 0 until arrayIndex) {
                    // bits must hold at least arrayIndex entries; a 1 adds one to the doubled
                    // code.
                    val b = bits[i].toInt()
                    // Output is twice the input code plus the bit minus the previous output: 'a'
                    // (97), bit 1, previous 100 gives 95.
                    result[i] = if (b == 1) {
                        ((data[i].code shl 1) + 1 - prev.code).toChar()
                    } else {
                        ((data[i].code shl 1) - prev.code).toChar()
                    }
                    prev = result[i]
                }
                data = result
            }

            if (flag > 0) {
                val temp = CharArray(arrayIndex)
                System.arraycopy(data, 0, temp, 0, arrayIndex)
                // Rotates left by flag: with five chars abcde and flag 2 the result is cdeab.
                val copyLength = arrayIndex - flag
                System.arraycopy(temp, 0, data, copyLength, flag)
                System.arraycopy(temp, flag, data, 0, copyLength)
            }

            if (reverse) {
                val temp = CharArray(arrayIndex)
                for (i in 0 until arrayIndex) {
                    temp[i] = data[arrayIndex - i - 1]
                }
                data = temp
            }

            if (digits > 0) {
                for (i in 0 until arrayIndex) {
                    // Uses params[2] directly, so a shift of 3 turns 'd' into 'a'.
                    data[i] = (data[i].code - params[2]).toChar()
                }
            }

            return String(data)
        }
    }

}
