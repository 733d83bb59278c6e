package app

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

/** api/user/fatelist: the users the luck dialog offers, and whether to offer them at all. */
class FateListResult(
    @SerializedName("is_shown") val isShown: Boolean = false,
    @SerializedName("users") val users: List<UserModel>? = null
) : ProguardKeep

/** Body of api/v2/message/batchsend: the users to greet. */
class BatchSendParam(@SerializedName("uids") val uids: List<Int>) : ProguardKeep

/** What api/v2/message/batchsend reached: the users greeted, and the animation to play for it (may be empty). */
class BatchSendResult(
    @SerializedName("ids") val ids: List<Int>? = null,
    @SerializedName("anim_url") val animUrl: String? = null
) : ProguardKeep
