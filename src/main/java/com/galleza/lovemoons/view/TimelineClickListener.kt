/*
 * Handles a tap on a timeline entry by building a TimelineContent from the entity's video, the
 * given image URL list and the entity's type and text, then starting TimelinePostContentActivity
 * with it. The work runs in a coroutine on the main dispatcher, which is passed to JobBinder
 * together with the clicked view. It is skipped when ClickGuard reports that view as busy.
 */
package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.TimelinePostContentActivity
import com.galleza.lovemoons.bean.TimelineContent
import com.galleza.lovemoons.bean.TimelineImageContent
import com.galleza.lovemoons.bean.TimelineVideoContent
import com.galleza.lovemoons.repository.entity.UserTimelineEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class TimelineClickListener(
    private val timelineHolder: UserInfoView.TimelineHolder,
    private val timelineEntity: UserTimelineEntity,
    private val source : List<String>?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Counter bookkeeping; does not affect the click handling
        counterB = (counterA + 125) % 128
        // Ignore the click while the guard reports the view as busy
        if (ClickGuard.isBusy(v)) {
            counterA = (counterB + 95) % 128
            return
        }
        // The launched job and the clicked view are handed to JobBinder together, and the activity
        // is started from inside the coroutine.
        JobBinder.bindJob(GlobalScope.launch(Dispatchers.Main) {
            val contentVideo = TimelineVideoContent()
            // Both content and its video must be non-null here, otherwise the !! throws inside the
            // coroutine.
            contentVideo.cover = timelineEntity.content?.video!!.cover
            contentVideo.url = timelineEntity.content?.video!!.url
            val listImage = arrayListOf<TimelineImageContent>()
            // A null source leaves the image list empty rather than failing.
            source?.forEach {
                listImage.add(TimelineImageContent("").apply {
                    url = it
                })
            }
            val content = TimelineContent(listImage, contentVideo, timelineEntity.content!!.type , timelineEntity.content!!.text )
            // The context for starting the activity comes from the holder's contentText view.
            TimelinePostContentActivity.Starter(timelineHolder.contentText.context,content).start()
        }, v)
    }
    companion object {
        private var counterA = 0
        private var counterB = 1
    }
}
