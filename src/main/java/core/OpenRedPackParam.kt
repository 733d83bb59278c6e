package core

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** The body of api/common/open_manual_redpack (RedpackApi): which red packet to open. */
data class OpenRedPackParam(@SerializedName("redpack_id") val redPackId: String) : ProguardKeep
