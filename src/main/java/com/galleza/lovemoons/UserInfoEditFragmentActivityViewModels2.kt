package com.galleza.lovemoons

import androidx.fragment.app.Fragment
import o.supportInvalidateOptionsMenu

/** Supplies the hosting activity's default view model factory for activity-scoped view models. */
class UserInfoEditFragmentActivityViewModels2(private val fragment: Fragment) : () -> Any {

    override operator fun invoke(): Any = defaultFactory()

    fun defaultFactory(): supportInvalidateOptionsMenu.getUrl {
        val activity = fragment.requireActivity()
        val defaultFactory = activity.defaultViewModelProviderFactory
        return defaultFactory
    }
}
