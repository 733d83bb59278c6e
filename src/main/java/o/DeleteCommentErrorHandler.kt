package o

/** A comment delete from the notice list that the server refused: its message is shown. */
class DeleteCommentErrorHandler(private val listener: DeleteConfirmListener) : (ApiResponse<*>) -> Unit {

    override fun invoke(response: ApiResponse<*>) {
        ToastUtils.show(response.message)
    }
}
