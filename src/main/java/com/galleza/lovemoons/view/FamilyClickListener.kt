/*
 * Passes a click on a family entry to its section: unless the guard rejects the view, a
 * main-thread coroutine calls the section's open method with the view and the family given at
 * construction.
 */
package com.galleza.lovemoons.view

import android.view.View
import com.galleza.lovemoons.family.bean.FamilyDetailModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class FamilyClickListener(private val section: UserInfoView.FamilySection,
                          private val family: FamilyDetailModel) : View.OnClickListener {

    override fun onClick(v: View) {
        // A rejected click starts no coroutine and binds nothing.
        if (ClickGuard.shouldIgnore(v)) {
            return
        }
        val job: Job = GlobalScope.launch(Dispatchers.Main) {
            section.openFamily(v, family)
        }
        // Ties the coroutine to the clicked view
        JobBinder.bind(job, v)
    }
}
