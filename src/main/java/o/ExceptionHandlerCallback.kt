package o

/**
 * 失败回调
 */
internal object ExceptionHandlerCallback : (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        // The exception is ignored.
    }
}
