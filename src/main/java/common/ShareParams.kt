/*
 * Holds share settings as mutable public fields and nests a mapper from stored timeline entities
 * to post beans. The mapper builds the image list and the video part on their own, then puts them
 * into one post bean with the entity's counters and flags.
 */
package common

import com.galleza.lovemoons.bean.TimelineContent
import com.galleza.lovemoons.bean.TimelineImageContent
import com.galleza.lovemoons.bean.TimelinePostBean
import com.galleza.lovemoons.bean.TimelineVideoContent
import com.galleza.lovemoons.repository.entity.UserTimelineEntity
import com.quavatro.ingkee.base.share.core.ShareTarget

open class ShareParams {

    object TimelineMapper {

        /** Maps a stored timeline entity to the bean used by the UI; missing parts become empty values. */
        @JvmStatic
        fun toPostBean(content: UserTimelineEntity): TimelinePostBean {
            // Content type used when the entity has no content or no type.
            var num = 0

            // Text used when the content or its text is null.
            var obtained = ""
            // A null content or image list yields an empty list, not null, and each image keeps
            // only its URL.
            val name =
                content.content?.images?.map {
                    TimelineImageContent(
                        it.url
                    )
                }
                    ?: emptyList()

            // Always built, even when there is no video; a null URL or cover becomes an empty
            // string.
            val content1 = TimelineVideoContent(
                url = content.content?.video?.url ?: "", cover = content.content?.video?.cover ?: ""
            )

            // The post ID is stored as a string: "42" becomes 42L, while a non-numeric "abc"
            // becomes 0L.
            return TimelinePostBean(
                content.postId.toLongOrNull() ?: 0L,
                TimelineContent(
                    name,
                    content1,
                    content.content?.type ?: num,
                    content.content?.text ?: obtained
                ),
                content.uid,
                content.createTime,
                content.commentNum,
                content.likeNum,
                content.likeStatus,
                content.isDel,
                content.visitCount,
                content.city
            )
        }
    }

    @JvmField
    var shareTarget = ShareTarget.QQ
    @JvmField
    var requestCode = 1001
    @JvmField
    var mode = 0
    @JvmField
    var num = 0
    @JvmField
    var extra: String? = null
    @JvmField
    var key: String = ""
    @JvmField
    var name: String = ""

}
