package o

import android.content.DialogInterface
import com.galleza.lovemoons.bean.TimelineComment
import com.galleza.lovemoons.bean.TimelinePostBean
import com.galleza.lovemoons.http.ApiPostCommentDeleteBean

class DeleteConfirmListener(
    private val post: TimelinePostBean,
    private val comment: TimelineComment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        ApiRequester.request(
            ApiPostCommentService::class.java,
            { deleteComment(ApiPostCommentDeleteBean(post.postId, comment.commentId)) },
            onFailure = DeleteCommentErrorHandler(this),
            onError = DeleteErrorHandler
        )
        dialog.dismiss()
    }
}
