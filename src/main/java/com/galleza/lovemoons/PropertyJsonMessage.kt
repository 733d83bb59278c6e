/*
 * Ignores the response bean and returns the owner fragment's user info text, read afresh through
 * UserInfoEditFragment.userInfoText on each call.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.networkretrofit.StringDataBean

internal class PropertyJsonMessage(private val owner: UserInfoEditFragmentViewCreatedLambda) : (StringDataBean) -> String {

    override fun invoke(bean: StringDataBean): String {
        return UserInfoEditFragment.userInfoText(owner.fragment)
    }
}
