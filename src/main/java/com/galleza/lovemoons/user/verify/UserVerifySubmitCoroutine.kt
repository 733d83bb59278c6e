/*
 * Opens the photo picker from the fragment's activity and passes each result, with the clicked
 * view, to the qualification photo upload.
 */
package com.galleza.lovemoons.user.verify

import android.view.View
import common.PhotoPicker

internal suspend fun UserVerifySubmitCoroutine(fragment: UserVerifyInputFragment, view: View) {
    PhotoPicker.pickPhotos(fragment.requireActivity(), true, 1.0f, 4) {
        fragment.uploadQualificationPhoto(it, view)
    }
}
