package com.galleza.lovemoons.hall

import android.content.Context
import android.content.Intent
import com.galleza.lovemoons.base.BaseActivity

/**
 * The room that a recommended user's card enters (RecommendClickListener). The room screen itself is in no file:
 * it is started with only what enterRoom hands it (the room's number, id and type, and the user whose card was tapped).
 */
class RoomActivity : BaseActivity() {

    companion object {
        const val EXTRA_ROOM_NO = "room_no"
        const val EXTRA_ROOM_ID = "room_id"
        const val EXTRA_UID = "uid"
        const val EXTRA_ROOM_TYPE = "room_type"

        fun enterRoom(context: Context, roomNo: Long, roomId: String, uid: Int, roomType: Int) {
            context.startActivity(Intent(context, RoomActivity::class.java).putExtra(EXTRA_ROOM_NO, roomNo)
                .putExtra(EXTRA_ROOM_ID, roomId).putExtra(EXTRA_UID, uid).putExtra(EXTRA_ROOM_TYPE, roomType))
        }
    }
}
