package com.galleza.lovemoons.bean

import com.quavatro.ingkee.base.utils.ProguardKeep
import java.io.Serializable

/** A user a group-send helper message goes to, as GroupPostActivity shows it: uid and nickname. */
data class OnlineBean(val uid: Int, val nickname: String) : Serializable, ProguardKeep
