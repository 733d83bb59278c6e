/*
 * Refreshes a gift resource request by loading its resources with type 1001.
 */
package o

class ExpandableViewRefresher() {
    suspend fun refresh(view: GiftResourceRequest) = view.loadResources(type = 1001)
}
