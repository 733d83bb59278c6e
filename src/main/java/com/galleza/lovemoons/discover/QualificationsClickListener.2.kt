package com.galleza.lovemoons.discover

import android.view.View
import com.galleza.lovemoons.link.track.ClickVoiceMatchTrack
import common.AppPermissions
import common.ClickGuard
import common.PermissionUtils
import common.UserSession
import common.ViewJobs
import common.VoiceMatchLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.CameraInfoUnavailableException
import o.MediaSessionCompat.ResultReceiverWrapper

internal class QualificationsClickListener(private val fragment: DiscoverFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isRepeatClick(view)) {
            return
        } else {
            val launch = GlobalScope.launch(Dispatchers.Main) {
                val session = UserSession.getInstance()
                CameraInfoUnavailableException.getQualifications(ClickVoiceMatchTrack(session.userId().toString()))
                val permissions = AppPermissions.VOICE_MATCH
                // Request the missing permissions first; continue only once all are granted.
                if (!PermissionUtils.hasPermissions(*permissions)) {
                    fragment.activity?.let { ResultReceiverWrapper.getUrl(it, permissions, 100) }
                } else {
                    fragment.activity?.let { VoiceMatchLauncher.launch(it, 1) }
                }
            }
            setJob(launch, view)
            return
        }
    }

    private fun setJob(job: kotlinx.coroutines.Job, view: View) {
        ViewJobs.bind(job, view)
    }
}
