package com.galleza.lovemoons.user.verify

import android.view.View
import com.galleza.lovemoons.user.verify.PhotoPickCallback

internal suspend fun UserVerifySubmitCoroutine(fragment: UserVerifyInputFragment, view: View) {
    PhotoPickCallback(fragment.activity, true, 1.0f, 4) {
        fragment.uploadQualificationPhoto(it, view)
    }
}
