/*
 * Handles the result of an avatar image upload: when it carries data, it records an upload track
 * event and starts a user API request built from the response and this handler, with success
 * judged by AvatarUploadResultCheck; otherwise it closes the loading dialog and shows an error
 * toast.
 */
package com.galleza.lovemoons

import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.track.UploadImageTrack

import o.ToastUtils as ToastHelper
import app.UploadResult as UploadResponse
import o.UserApi
import o.request

class AvatarUploadHandler(
    internal val fragment: UserInfoEditFragment,
    internal val loading: IkLoadingDialog,
    internal val path: String
) : Function1<UploadResponse, Unit> {

    override fun invoke(response: UploadResponse) {
        if (response.getData() != null) {
            UploadImageTrack.upload(1, path, response.getDataOrEmpty())
            fragment.request(
                UserApi::class.java, AvatarUploadBlock1(response), AvatarUploadBlock2(
                    this
                ), AvatarUploadBlock3(
                    this
                ), AvatarUploadBlock4(
                    this
                ), successStrategy = AvatarUploadResultCheck
            )
            return
        }
        loading.dismiss()
        var message: String? = response.getError()?.message
        // Falls back to the generic network tip string when there is no error or its message is
        // null.
        if (message == null) {
            message = fragment.resources.getString(R.string.net_tips)
        }
        ToastHelper.showToast(message)
    }
}
