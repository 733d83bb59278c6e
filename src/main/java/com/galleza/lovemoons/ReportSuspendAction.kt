/*
 * Suspending wrapper: invoking it gets the click item's callback and runs it.
 */
package com.galleza.lovemoons

class ReportSuspendAction(
        private val url: CardActivity.CardAdapter.CardViewHolder.ClickItem
) {
    suspend operator fun invoke() {
        url.getOnClick()()
    }
}
