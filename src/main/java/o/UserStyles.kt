package o

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galleza.lovemoons.R
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.quavatro.ingkee.common.plugin.model.UserModel
import common.toUserModel

/** A name in the VIP colour for a VIP, in the plain one for anyone else (family/details/FriendBinder). */
fun TextView.applyVipStyle(vip: Boolean) =
    setTextColor(ContextCompat.getColor(context, if (vip) R.color.soul_match_main else R.color.soul_match_fort_color_333))

/** The user as a MedalView shows them. */
fun UserModelEntity.toMedalUser(): UserModel = toUserModel(this)
