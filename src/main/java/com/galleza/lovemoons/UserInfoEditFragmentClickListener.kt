/*
 * Handles taps on the user info edit screen: fast repeat taps are dropped, and otherwise a
 * main-thread coroutine either finishes the hosting activity or navigates up, with the launched
 * job passed to the view binder.
 */
package com.galleza.lovemoons

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickUtils
import util.JobBinder as ViewJobs
import androidx.navigation.fragment.NavHostFragment

class UserInfoEditFragmentClickListener(
        private val fragment: UserInfoEditFragment,
    ) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastDoubleClick(v)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            // Action 1 closes the whole activity; otherwise the fragment handles it itself.
            if (fragment.args.actionId == 1) {
                fragment.requireActivity().finish()
                // Without this return, navigateUp would also run after finish.
                return@launch
            }
            NavHostFragment.findNavController(fragment).navigateUp()
        }
        ViewJobs.bindToView(job, v)
    }
}
