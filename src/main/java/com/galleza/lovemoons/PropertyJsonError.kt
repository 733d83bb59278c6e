package com.galleza.lovemoons

class PropertyJsonError(private val owner: OnViewCreatedHandler) : (Exception) -> String {

    override fun invoke(e: Exception): String {
        return UserInfoEditFragment.userInfoText(owner.fragment)
    }
}
