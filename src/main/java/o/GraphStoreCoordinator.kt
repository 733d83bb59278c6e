/*
 * Wraps a BoxStore in a StoreSession and exposes it as currentBuilder; assigning currentBuilder
 * replaces the store field.
 */
package o

import io.objectbox.BoxStore

class GraphStoreCoordinator(model: BoxStore) : GraphLaunchCoordinator<BoxStore, StoreSession>() {
    var store: StoreSession = StoreSession(model)

    override var currentBuilder: StoreSession
        get() = store
        set(s) {
            this.store = s
        }
}
