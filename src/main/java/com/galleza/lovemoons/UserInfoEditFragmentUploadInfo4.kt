package com.galleza.lovemoons

import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.bean.UserDataBean

internal class UserInfoEditFragmentUploadInfo4(
    private val loading: IkLoadingDialog
) : (UserDataBean) -> Unit {
    override fun invoke(bean: UserDataBean) {
        loading.dismiss()
    }
}
