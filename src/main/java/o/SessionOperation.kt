/*
 * One suspending step that takes a versioned session and returns one.
 */
package o

interface SessionOperation<T, out E : VersionedSession<T>> {
    suspend fun execute(session: @UnsafeVariance E): E
}
