package com.galleza.lovemoons

import android.view.View
import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.family.details.FamilyDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.DialogUtil
import util.FutureUtil
import util.JobTracker

class FreeVideoCountClickListener(private val activity: FamilyGroupChatActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickGuard.isFastClick(view)) return
        val job = GlobalScope.launch(Dispatchers.Main) {
            val loadingDialog =  IkLoadingDialog.Builder(activity).build()
            FutureUtil.subscribe(FamilyDetailActivity.getDetail(activity, activity.familyInfo().familyId)) { res ->
                // 有结果后关闭加载框
                res?.let {
                    DialogUtil.dismiss(loadingDialog)
                }
            }
        }
        JobTracker.track(job, view)
    }
}
