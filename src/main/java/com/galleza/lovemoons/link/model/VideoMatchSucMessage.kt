package com.galleza.lovemoons.link.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.common.plugin.model.UserModel

/** The video match paired the signed-in user with [receiveUser]. */
class VideoMatchSucMessage(@SerializedName("receive_user") val receiveUser: UserModel = UserModel()) : LinkMessage()
