package com.galleza.lovemoons

import com.galleza.lovemoons.networkretrofit.StringDataBean

class PropertyJsonMessage(private val owner: OnViewCreatedHandler) : (StringDataBean) -> String {

    override fun invoke(bean: StringDataBean): String {
        return UserInfoEditFragment.userInfoText(owner.fragment)
    }
}
