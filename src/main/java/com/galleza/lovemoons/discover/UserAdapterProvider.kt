/*
 * Lazy initializer that creates the fragment's inner UserAdapter on first access.
 */
package com.galleza.lovemoons.discover

internal class UserAdapterProvider(private val fragment: DiscoverListFragment) :
    Function0<DiscoverListFragment.UserAdapter> {
    override fun invoke() = fragment.UserAdapter()
}
