/*
 * Gson-mapped red envelope data: start and end times, seconds remaining and a jump URL, each with
 * a default value.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class ApiRedEnvelopeBean(
    @SerializedName("start_time")
    val startTime: Int = 0,
    @SerializedName("end_time")
    val endTime: Int = 0,
    @SerializedName("seconds_remaining")
    val remainingTime: Int = 0,
    @SerializedName("jump_url")
    val jumpUrl: String = ""
) : ProguardKeep
