package com.galleza.lovemoons

import android.widget.TextView
import com.galleza.lovemoons.repository.user.UserModelWrapper
import common.DataObserver
import common.NameStyler
import common.UserConverter

class UserWrapperConsumer(private val activity: TimelinePostActivity) :
    DataObserver<UserModelWrapper> {

    override fun onData(value: UserModelWrapper?) {
        this.bindUser(value)
    }

    fun bindUser(wrapper: UserModelWrapper?) {
        if (wrapper != null) {
            activity.findViewById<MedalView>(R.id.title_user_medal).apply {
                setUser(UserConverter.convert(wrapper.user))
            }
            activity.findViewById<TextView>(R.id.title_user_name).apply {
                NameStyler.applyVip(this, wrapper.user.isVip)
            }
        }
    }

}
