/*
 * No-op consumer for a nullable ApiResponse, which it ignores.
 */
package o

object ErrorEntryConsumer : (ApiResponse<*>?) -> Unit {
    override fun invoke(response: ApiResponse<*>?) {}
}
