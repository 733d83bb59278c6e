/*
 * Hands out two random retry values from 1 to 3 for the first two errors, then -1 for every later
 * error and for every result.
 */
package helpers

import kotlin.random.Random
import o.ErrorMapper

class DefaultRetryStrategy<T> : ErrorMapper<T> {

    private val random = Random(System.currentTimeMillis())

    private var sequence = arrayOf<Int>(
        random.nextInt(3) + 1,
        random.nextInt(3) + 1,
        -1
    )

    private var index = -1

    override fun retryOnError(error: Exception): Int {
        // Once index reaches 2, the -1 slot, the check fails and the elvis returns -1.
        return sequence.takeIf {
            index < it.size - 1
        }?.let {
            index++
            it[index.coerceAtMost(it.size - 1)]
        } ?: -1
    }

    override fun retryOnResult(result: T): Int = -1

}
