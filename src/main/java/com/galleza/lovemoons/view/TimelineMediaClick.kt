/*
 * Maps a tap on a media position in a timeline entry to an action. Positions below real open
 * TimelinePostContentActivity at that position, with content built from the entity and the image
 * URLs. Higher positions forward to the item's own click.
 */
package com.galleza.lovemoons.view

import com.galleza.lovemoons.TimelinePostContentActivity
import com.galleza.lovemoons.bean.TimelineContent
import com.galleza.lovemoons.bean.TimelineImageContent
import com.galleza.lovemoons.bean.TimelineVideoContent
import com.galleza.lovemoons.repository.entity.UserTimelineEntity

internal class TimelineMediaClick(
    private val bean: UserInfoView.TimelineHolder,
    private val real: Int,
    private val timelineList: UserTimelineEntity,
    private val imageList : List<String>?
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Positions past the real media count fall back to the item's own click
        if (position >= real)
            // With real = 3, for example, positions 3 and above land here, while 0 to 2 open the
            // activity.
            bean.itemView.performClick()
        else {
            val contentVideo = TimelineVideoContent()
            contentVideo.cover = timelineList.content?.video!!.cover
            contentVideo.url = timelineList.content?.video!!.url
            val listImage = arrayListOf<TimelineImageContent>()
            imageList?.forEach {
                listImage.add(TimelineImageContent("").apply {
                    url = it
                })
            }
            val content = TimelineContent(listImage, contentVideo, timelineList.content!!.type , timelineList.content!!.text )

            // Unlike the start in TimelineClickListener, the tapped position is passed to the
            // Starter as well.
            TimelinePostContentActivity.Starter(bean.contentText.context,content,position).start()
        }
    }
}
