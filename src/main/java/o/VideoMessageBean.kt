/*
 * Gson model of a video message, whose snake_case JSON keys map to sender, receiver and content
 * fields.
 */
package o

import com.google.gson.annotations.SerializedName

data class VideoMessageBean constructor(
    @SerializedName("sender_uid") var sendUid: Int = 0,
    @SerializedName("receive_uid") var receiveUid: Int = 0,
    @SerializedName("content") var content: String = ""
)
