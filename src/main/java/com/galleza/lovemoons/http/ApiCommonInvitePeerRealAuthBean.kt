package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** Data of api/common/invite_peer_realauth (app/CallApi.getInvitePeerRealAuth): the tip shown after inviting. */
class ApiCommonInvitePeerRealAuthBean(@SerializedName("tips") val tips: String?) : ProguardKeep
