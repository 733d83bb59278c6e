package o

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The peers whose conversations a session call (del, unread/clean) is about. */
data class ApiV2MessageIdsParam(
    @SerializedName("ids")
    val ids: List<Int>
) : ProguardKeep
