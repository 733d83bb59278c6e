package o

import io.objectbox.BoxStore

/** Holds a user's ObjectBox store (built by database/BoxStoreFactory) for that user's repositories. */
interface BoxStoreProvider {
    val boxStore: BoxStore

    val userId: Int
}
