/*
 * Fills a discover row's nickname, VIP tag and medals from a loaded profile. Null wrappers and
 * profiles whose raw string is null or blank leave the row as it is.
 */
package com.galleza.lovemoons.discover

import com.galleza.lovemoons.repository.user.UserModelWrapper
import common.DataCallback
import common.NickFormatter
import common.VipStyle

internal class UserProfileCallback(
    private val outer: DiscoverListFragment.UserViewHolder
) : DataCallback<UserModelWrapper> {

    override fun onData(wrapper: UserModelWrapper?) {
        if (wrapper == null) {
            return
        }

        if (wrapper.user.rawString.isNullOrBlank()) {
            return
        }

        if (wrapper.user.rawString.isBlank()) return
        outer.nickView.text = NickFormatter.format(wrapper.user)
        VipStyle.apply(outer.vipTagView, wrapper.user.isVip)
        // The first flag is true only when official equals 1; any other value, such as 0 or 2,
        // gives false.
        outer.medalView.setMedal(
            wrapper.user.official == 1,
            wrapper.user.authentication,
            wrapper.user.isVip
        )
    }
}
