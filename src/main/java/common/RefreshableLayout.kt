/*
 * Holds three flags: start and finish calls set and clear the refresh and loading flags, and
 * setEnableLoadMore sets the third; nothing here checks one flag against another.
 */
package common

/** The refresh and load-more state of a list screen (IMConversationListActivity). */
class RefreshableLayout {

    var isRefreshing = false
        private set

    var isLoading = false
        private set

    /**
     * Load-more stays enabled until setEnableLoadMore(false).
     */
    var isLoadMoreEnabled = true
        private set

    fun startRefresh() {
        isRefreshing = true
    }

    fun startLoadMore() {
        isLoading = true
    }

    fun finishRefresh(delay: Int) {
        isRefreshing = false
    }

    fun finishLoadMore() {
        isLoading = false
    }

    fun setEnableLoadMore(enabled: Boolean) {
        isLoadMoreEnabled = enabled
    }
}
