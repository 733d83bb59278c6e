/*
 * Treats a user data response as successful only when its error code is zero.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.UserDataBean

object AvatarUploadResultCheck : Function1<UserDataBean, Boolean> {
    override fun invoke(bean: UserDataBean): Boolean {
        return bean.errorCode == 0
    }
}
