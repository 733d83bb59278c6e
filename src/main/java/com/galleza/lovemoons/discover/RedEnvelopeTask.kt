/*
 * Handles a red-envelope click by sending a ClickVideoMatchTrack event with the stringified A/B
 * test value, then either launching video matching when every PermissionUtils.CAMERA_AUDIO_STORAGE
 * permission is granted or requesting them.
 */
package com.galleza.lovemoons.discover

import android.view.View

import com.galleza.lovemoons.link.track.ClickVideoMatchTrack

import androidx.core.app.ActivityCompat
import com.quavatro.ingkee.mechanism.track.Trackers
import common.AbTestManager
import common.VideoMatchLauncher
import o.PermissionGrants
import o.PermissionUtils

class RedEnvelopeTask(
   private val bean: RedEnvelopeClickListener,
   private val view: View
) {

    /**
     * 红包点击
     * 上报点击埋点，已授权时进入视频匹配，否则申请权限
     */
    fun run() {
        val bTest6000 = AbTestManager.getInstance().getTestValue().toString()
        Trackers.sendTrackData(ClickVideoMatchTrack(bTest6000))
        val permissions = PermissionUtils.CAMERA_AUDIO_STORAGE
        val permissionsGranted = PermissionGrants.areGranted(permissions)
        if (permissionsGranted) {
            // Without an attached activity nothing is launched, and the return still skips the
            // permission request.
            bean.fragment.activity?.let {
                VideoMatchLauncher.instance.launch(it, 2)
            }
            return
        }
        // Request code 100 identifies this request in the activity's permission result callback.
        bean.fragment.activity?.let { ActivityCompat.requestPermissions(it, permissions, 100) }
    }



}
