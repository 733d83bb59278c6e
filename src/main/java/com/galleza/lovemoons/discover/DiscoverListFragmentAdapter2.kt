package com.galleza.lovemoons.discover

internal class DiscoverListFragmentAdapter2(private val fragment: DiscoverListFragment) :
    Function0<DiscoverListFragment.UserAdapter> {
    override fun invoke() = fragment.UserAdapter()
}
