package o

import com.google.gson.annotations.SerializedName

open class ApiResponse<T>(@field:SerializedName("dm_error") val errorCode: Int, @field:SerializedName("error_msg") val errorMsg: String, @field:SerializedName("data") val data: T)
