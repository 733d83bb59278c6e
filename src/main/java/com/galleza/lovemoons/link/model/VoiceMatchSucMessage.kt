package com.galleza.lovemoons.link.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.common.plugin.model.UserModel

/** The voice match paired the signed-in user with [receiveUser] (app.VoiceMatchManagerVoiceRunnable opens the call). */
class VoiceMatchSucMessage(@SerializedName("receive_user") val receiveUser: UserModel = UserModel()) : LinkMessage()
