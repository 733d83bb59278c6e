/*
 * Passes anything that is not an ApiResponse, and ApiResponses whose code is zero.
 */
package o

object ZeroCodeFilter : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = value !is ApiResponse<*> || value.code == 0
}
