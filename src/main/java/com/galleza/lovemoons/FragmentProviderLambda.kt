/*
 * Wraps a fragment as a () -> Fragment that returns it on every call.
 */
package com.galleza.lovemoons

import androidx.fragment.app.Fragment

class FragmentProviderLambda(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke() = thisViewModels
}
