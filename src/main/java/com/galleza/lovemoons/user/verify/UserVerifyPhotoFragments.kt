package com.galleza.lovemoons.user.verify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import common.PhotoCapture

/**
 * The verification screen's photo screens, shown in TintActivity: each takes a photo and answers the screen that
 * started it (UserVerifyActivity, request MEDIA_REQUEST_CODE) with the photo's path under its own extra.
 */
abstract class UserVerifyPhotoFragment(private val extra: String, private val crop: Boolean) : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val activity = requireActivity()
        val path = PhotoPathHelper.newPhotoPath()
        PhotoCapture.takePhoto(activity, path, crop, 1f) {
            if (!it.isNullOrEmpty() && FileChecker.exists(path)) {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(extra, path))
            }
            activity.finish()
        }
    }

    companion object {
        const val EXTRA_PORTRAIT = "verify_portrait"
        const val EXTRA_VERIFY = "verify_photo"
    }
}

/** A new avatar for verification. */
class UserVerifyPortraitFragment : UserVerifyPhotoFragment(EXTRA_PORTRAIT, true)

/** The photo of the user that is compared with the avatar. */
class UserVerifyVerifyFragment : UserVerifyPhotoFragment(EXTRA_VERIFY, false)
