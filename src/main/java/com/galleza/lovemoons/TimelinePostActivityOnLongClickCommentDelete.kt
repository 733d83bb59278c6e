/*
 * Sends a delete request for one comment through the given PostApi, built from data.comment's post
 * and comment IDs.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostCommentDeleteBean
import core.PostApi

/**
 * Must run in a coroutine; returns whatever deleteComment returns.
 */
suspend fun TimelinePostActivityOnLongClickComment.deleteComment(api: PostApi) =
    api.deleteComment(ApiPostCommentDeleteBean(data.comment.postId, data.comment.commentId))
