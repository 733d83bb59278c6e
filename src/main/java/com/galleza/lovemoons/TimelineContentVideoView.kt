package com.galleza.lovemoons

/**
 * A post's video full screen (TimelinePostContentActivity, UserImageListBigImageActivity): the first commit's
 * ContentVideoView, which plays the video over its cover; a tap or its back button closes the screen.
 */
typealias TimelineContentVideoView = ContentVideoView
