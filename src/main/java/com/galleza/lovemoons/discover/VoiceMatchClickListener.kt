/*
 * A tap listener created from either a DiscoverFragment or a DiscoverFilterDialog. Only the
 * fragment form sends the voice-match click track and then requests the STORAGE_AUDIO permissions
 * or launches voice match. In both forms the coroutine's job is bound to the tapped view.
 */
package com.galleza.lovemoons.discover

import android.view.View
import com.galleza.lovemoons.link.track.ClickVoiceMatchTrack
import o.PermissionUtils
import o.PermissionGrants
import com.quavatro.ingkee.mechanism.track.Trackers
import common.UserManager as UserSession
import common.VoiceMatchLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.core.app.ActivityCompat
import util.ClickGuard
import util.JobBinder as ViewJobs

/**
 * The constructor is private, and each secondary constructor sets exactly one of dialog and
 * fragment, leaving the other null.
 */
@Suppress("DEPRECATION")
class VoiceMatchClickListener private constructor(
    private val dialog: DiscoverFilterDialog?,
    private val fragment: DiscoverFragment?
): View.OnClickListener {

    constructor(dialog: DiscoverFilterDialog) : this(dialog, null)

    internal constructor(fragment: DiscoverFragment) : this(null, fragment)

    override fun onClick(view: View) {
        if (fragment != null) {
            // A repeat click, as judged by ClickGuard, ends the tap with nothing tracked or
            // launched.
            if (ClickGuard.isRepeatClick(view)) {
                return
            } else {
                val launch = GlobalScope.launch(Dispatchers.Main) {
                    val session = UserSession.getInstance()
                    Trackers.sendTrackData(ClickVoiceMatchTrack(session.userId().toString()))
                    val permissions = PermissionUtils.STORAGE_AUDIO
                    // Request the missing permissions first; continue only once all are granted.
                    if (!PermissionGrants.areGranted(permissions)) {
                        // Request code 100; the result goes to the activity's
                        // onRequestPermissionsResult. This coroutine ends after the request and
                        // launches nothing on grant.
                        fragment.activity?.let { ActivityCompat.requestPermissions(it, permissions, 100) }
                    } else {
                        // A null activity, as when the fragment is detached, skips the launch.
                        fragment.activity?.let { VoiceMatchLauncher.launch(it, 1) }
                    }
                }
                setJob(launch, view)
                // The return keeps the fragment path from also running the guard and job below.
                return
            }
        }
        if (ClickGuard.shouldSkip(view)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        ViewJobs.bind(job, view)
    }

    private fun setJob(job: kotlinx.coroutines.Job, view: View) {
        ViewJobs.bind(job, view)
    }
}
