/*
 * Counts a user-data result as a success only when its errorCode is 0.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.UserDataBean

internal object UserInfoUpdateResultCheck : (UserDataBean) -> Boolean {

    override fun invoke(bean: UserDataBean): Boolean {
        return bean.errorCode == 0
    }
}
