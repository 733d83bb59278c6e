/*
 * Declares release and an update that takes a nullable Int.
 */
package o

interface UpdatableResource {
    fun release()

    fun update(value: Int?)
}
