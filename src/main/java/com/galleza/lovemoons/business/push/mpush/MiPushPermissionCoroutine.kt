package com.galleza.lovemoons.business.push.mpush

import androidx.fragment.app.FragmentActivity

import androidx.core.app.ActivityCompat
import o.RouteLaunchHelper

/**
 * Requests [permissions] on the activity obtained, if there is one.
 */
internal suspend fun MiPushPermissionCoroutine(permissions: Array<String>) {
    (RouteLaunchHelper.topActivity() as FragmentActivity?)?.let { activity ->
        ActivityCompat.requestPermissions(activity, permissions, 0)
    }
}
