/*
 * Receives user data for the post screen and fills the activity's title bar. The medal view gets a
 * converted user model, and the name view is passed to nameOf with the VIP flag. A null value
 * leaves both views unchanged.
 */
package com.galleza.lovemoons

import android.widget.TextView
import com.galleza.lovemoons.repository.user.UserModelWrapper
import common.DataCallback as DataObserver
import common.toUserModel
import o.nameOf

class UserWrapperConsumer(private val activity: TimelinePostActivity) :
    DataObserver<UserModelWrapper> {

    override fun onData(value: UserModelWrapper?) {
        this.bindUser(value)
    }

    fun bindUser(wrapper: UserModelWrapper?) {
        if (wrapper != null) {
            activity.findViewById<MedalView>(R.id.title_user_medal).apply {
                setUser(toUserModel(wrapper.user))
            }
            activity.findViewById<TextView>(R.id.title_user_name).apply {
                nameOf(this, wrapper.user.isVip)
            }
        }
    }

}
