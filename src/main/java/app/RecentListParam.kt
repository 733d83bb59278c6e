package app

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Asks for the most recent conversations, count at most. */
data class RecentListParam(
    @SerializedName("count")
    val count: Int = 20
) : ProguardKeep
