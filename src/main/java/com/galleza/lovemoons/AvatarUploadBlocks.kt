package com.galleza.lovemoons

import android.app.Activity
import app.UploadResult
import com.galleza.lovemoons.bean.UserDataBean
import o.ToastUtils
import o.UserApi

/** The avatar's save (api/user/update_profile with the uploaded photo's URL as the portrait), as AvatarUploadHandler asks for it. */
fun AvatarUploadBlock1(response: UploadResult): suspend UserApi.(UserApi) -> UserDataBean = {
    updateProfile(mapOf<String?, String?>("portrait" to response.getDataOrEmpty()))!!
}

/** Saved: the answer is kept as the user's profile (the editor's avatar shows it) and the page hears the change. */
class AvatarUploadBlock2(private val handler: AvatarUploadHandler) : (UserDataBean) -> Unit {
    override fun invoke(bean: UserDataBean) {
        UserInfoUpdateSaver(handler.fragment)(bean)
        handler.fragment.activity?.setResult(Activity.RESULT_OK)
    }
}

/** Refused by the server: its message is shown, else the network hint. */
class AvatarUploadBlock3(private val handler: AvatarUploadHandler) : (UserDataBean) -> Unit {
    override fun invoke(bean: UserDataBean) {
        ToastUtils.showToast(bean.errorMsg ?: handler.fragment.resources.getString(R.string.net_tips))
    }
}

/** The request is over, whatever its answer: the loading dialog closes. */
class AvatarUploadBlock4(private val handler: AvatarUploadHandler) : (UserDataBean?) -> Unit {
    override fun invoke(bean: UserDataBean?) {
        handler.loading.dismiss()
    }
}
