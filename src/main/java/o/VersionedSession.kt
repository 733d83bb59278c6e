/*
 * A session whose version can be set from outside.
 */
package o

interface VersionedSession<T> {

    fun setVersion(version: Long)

}
