/*
 * Wraps an ObjectBox store with a version that starts at zero.
 */
package o

import io.objectbox.BoxStore

class StoreSession(val model: BoxStore,
                   private var version: Long = 0L) : VersionedSession<BoxStore> {

    override fun setVersion(version: Long) {
        this.version = version
    }
}
