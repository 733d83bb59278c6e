package com.galleza.lovemoons

/** The comment a delete request of [TimelinePostActivity] is about, and the screen that shows it. */
class TimelinePostActivityOnLongClickComment(val activity: TimelinePostActivity, val data: CommentData)
