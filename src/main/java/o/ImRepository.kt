/*
 * Base for store operations that take and return a store session.
 */
package o

import io.objectbox.BoxStore

abstract class ImRepository : SessionOperation<BoxStore, StoreSession> {
}
