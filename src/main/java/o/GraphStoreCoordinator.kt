package o

import io.objectbox.BoxStore

class GraphStoreCoordinator(model: BoxStore) : GraphLaunchCoordinator() {
    var store: StoreSession = StoreSession(model)

    override var session: Session
        get() = store
        set(s) {
            this.store = s as StoreSession
        }
}
