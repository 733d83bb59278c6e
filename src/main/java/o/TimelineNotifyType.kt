package o

/** The kinds of notice about the user's posts (TimelineNotifyBean.type, api/post/notice/list). */
object TimelineNotifyType {
    const val LIKE_DYNAMIC = 1
    const val COMMENT_DYNAMIC = 2
    const val LIKE_VIDEO = 3
    const val COMMENT_VIDEO = 4
}
