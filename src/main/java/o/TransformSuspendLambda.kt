/*
 * Wraps a plain function as a suspend function that calls it directly, without suspending.
 */
package o

class TransformSuspendLambda(private val transform: (Any?) -> Any?) : suspend (Any?) -> Any? {
    override suspend fun invoke(value: Any?): Any? = transform(value)
}
