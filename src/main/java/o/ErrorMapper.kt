package o

/**
 * Retry rule of ApiClient's requests: each answer is a delay in seconds before the next try, or -1
 * (any value below 0) to stop and deliver the result or the error.
 */
interface ErrorMapper<T> {

    fun retryOnResult(result: T): Int

    fun retryOnError(error: Exception): Int
}
