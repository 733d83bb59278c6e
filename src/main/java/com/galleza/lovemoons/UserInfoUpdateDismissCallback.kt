/*
 * Closes the given loading dialog as soon as a user-info result arrives, whatever the bean holds.
 */
package com.galleza.lovemoons

import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.bean.UserDataBean

internal class UserInfoUpdateDismissCallback(
    private val loading: IkLoadingDialog
) : (UserDataBean) -> Unit {
    override fun invoke(bean: UserDataBean) {
        loading.dismiss()
    }
}
