/*
 * Observer that fills the voice_avatar view of a VoiceCardCreateActivity with a user's portrait,
 * gender, nick, birth and location; a null wrapper or null user leaves the view unchanged.
 */
package com.galleza.lovemoons.voice

import com.galleza.lovemoons.R
import com.galleza.lovemoons.custom.HomeBigAvatarView
import com.galleza.lovemoons.repository.user.UserModelWrapper
import androidx.lifecycle.Observer as DataObserver

class LotteryUserObserver<T>(private val activity: VoiceCardCreateActivity) : DataObserver<T> {

    override fun onChanged(userModelWrapper: T) {
        // The cast accepts null but throws ClassCastException for a non-null value that is not a
        // UserModelWrapper.
        onChanged(userModelWrapper as UserModelWrapper?)
    }

    fun onChanged(user: UserModelWrapper?) {
        if(user != null) {
            val user = user?.user ?: return
            activity.findViewById<HomeBigAvatarView>(R.id.voice_avatar).setAvatar(user.portrait, user.gender)
            activity.findViewById<HomeBigAvatarView>(R.id.voice_avatar).setInfo(user.nick, user.birth, user.gender)
            activity.findViewById<HomeBigAvatarView>(R.id.voice_avatar).setLocation(user.location)
        }
    }
}
