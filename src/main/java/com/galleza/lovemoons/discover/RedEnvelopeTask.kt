package com.galleza.lovemoons.discover

import android.view.View

import com.galleza.lovemoons.link.track.ClickVideoMatchTrack

import common.AbTestManager
import common.PermissionHelper
import common.PermissionManager
import common.RequiredPermissions
import common.TrackReporter
import common.VideoMatchLauncher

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
        TrackReporter.report(ClickVideoMatchTrack(bTest6000))
        val permissions = RequiredPermissions.PERMISSIONS
        val permissionsGranted = PermissionHelper.hasPermissions(*permissions)
        if (permissionsGranted) {
            bean.fragment.activity?.let {
                VideoMatchLauncher.instance.launch(it, 2)
            }
            return
        }
        bean.fragment.activity?.let { PermissionManager.Requester.requestPermissions(it, permissions, 100) }
    }



}
