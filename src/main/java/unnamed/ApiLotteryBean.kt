package unnamed

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * 抽奖
 */
class ApiLotteryBean(
    @SerializedName("have_lottery_qualifications")
    var qualifications: Boolean,
    @SerializedName("can_use_lottery_nums")
    val num: Int,
    @SerializedName("success_add_lottery_num")
    val first: Boolean,
    @SerializedName("jump_url")
    var url: String
) : ProguardKeep {

}
