/*
 * Keeps one friend row in step with observed user data: each non-null UserModelWrapper restyles
 * the name by the user's VIP flag and gives the row's MedalView a medal user built from it, while
 * a null value leaves the row unchanged.
 */
package com.galleza.lovemoons.family.details

import android.widget.TextView
import com.galleza.lovemoons.MedalView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.repository.user.UserModelWrapper
import androidx.lifecycle.Observer as DataObserver
import o.applyVipStyle
import o.toMedalUser

internal class FriendBinder<T>(
        private val holder: FamilyInviteFriendsChatListDialog.FriendHolder,
) : DataObserver<UserModelWrapper?> {
    override fun onChanged(wrapper: UserModelWrapper?) {
        wrapper?.let {
            val userName = holder.itemView.findViewById<TextView>(R.id.friendListName)
            userName.applyVipStyle(it.user.isVip)
            val medal = holder.itemView.findViewById<MedalView>(R.id.friendListMedal)
            medal.setUser(it.user.toMedalUser())
        }
    }
}
