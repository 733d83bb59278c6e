/*
 * Function object that returns the fragment it was built with each time it is invoked.
 */
package com.galleza.lovemoons.hall

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
