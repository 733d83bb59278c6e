/*
 * Confirms deletion of a timeline comment: when a dialog's button fires, it sends a delete request
 * built from the post id and the comment id through PostApi, with separate failure and error
 * handlers, then dismisses the dialog.
 */
package o

import android.content.DialogInterface
import com.galleza.lovemoons.bean.TimelineComment
import com.galleza.lovemoons.bean.TimelinePostBean
import com.galleza.lovemoons.http.ApiPostCommentDeleteBean
import core.PostApi

class DeleteConfirmListener(
    private val post: TimelinePostBean,
    private val comment: TimelineComment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        request(
            PostApi::class.java,
            { deleteComment(ApiPostCommentDeleteBean(post.postId, comment.commentId)) },
            fail = DeleteCommentErrorHandler(this),
            errorHandler = DeleteErrorHandler
        )
        dialog.dismiss()
    }
}
