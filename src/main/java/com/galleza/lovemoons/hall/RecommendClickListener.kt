/*
 * Opens a room when a recommended entry is clicked. Rapid repeat clicks are dropped by ClickGuard.
 * Otherwise a coroutine on the main dispatcher calls RoomActivity.enterRoom with the bean's room
 * number as a Long, its room id, uid and room type. The job is then bound to the clicked view
 * through JobBinder.
 */
package com.galleza.lovemoons.hall

import android.view.View
import com.galleza.lovemoons.model.HallRecommendBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.JobBinder

class RecommendClickListener(
        private val holder: HallFragment.RecommendAdapterHolder,
        private val recommend: HallRecommendBean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (ClickGuard.isFastClick(view)) return

        val job = GlobalScope.launch(Dispatchers.Main) {
            RoomActivity.enterRoom(
                    view!!.context,
                    recommend.roomNo.toLong(),
                    recommend.roomId,
                    recommend.getUid(),
                    recommend.room_type
            )
        }
        JobBinder.bind(job, view!!)
    }
}
