package o

import com.google.gson.annotations.SerializedName

open class ApiResponse<T>(@field:SerializedName("dm_error") val errorCode: Int, @field:SerializedName("error_msg") val errorMsg: String, @field:SerializedName("data") val data: T) {

    /** The dm_error value; callers read it as code. */
    val code: Int
        get() = errorCode

    /** The error_msg value, null when the body has none. */
    val message: String?
        get() = errorMsg
}
