/*
 * Implements ErrorMapper by returning -1 from both retry hooks.
 */
package o

class DefaultErrorMapper<T> : ErrorMapper<T> {

    override fun retryOnResult(result: T): Int = -1

    override fun retryOnError(error: Exception): Int = -1

}
