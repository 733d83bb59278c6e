package com.galleza.lovemoons

import com.galleza.lovemoons.http.ApiPostCommentDeleteBean
import common.CommentApi

suspend fun TimelinePostActivityOnLongClickComment.deleteComment(api: CommentApi) =
    api.deletePostComment(ApiPostCommentDeleteBean(data.comment.postId, data.comment.commentId))
