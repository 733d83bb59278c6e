/*
 * When invoked as a no-argument function, it creates a request and passes it to the refresh target
 * built for the adapter's userInfoView.
 */
package com.galleza.lovemoons.view

import o.RefreshRequests
import o.RefreshTargets

internal class RefreshAction(
    private val adapter: UserInfoView.ItemsAdapter
) : () -> Unit {

    override fun invoke() {
        val request = RefreshRequests.create()
        RefreshTargets.of(adapter.userInfoView).refresh(request)
    }
}
