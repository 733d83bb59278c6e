package com.galleza.lovemoons

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.JsonUtils
import com.cynorex.message.entity.ConversationEntity
import com.galleza.lovemoons.bean.ConversationBean
import com.galleza.lovemoons.bean.ConversationContactType
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.quavatro.ingkee.logger.IKLog
import common.DebugConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Binds a stranger list row off the main thread: reads the conversation kept as JSON in [entity], then shows the
 * user's portrait and nick, and the official mark for the system account, and keeps the user's id for a click.
 */
class StrangerOfficialBlock(
    private val holder: StrangerListActivity.StrangerAdapter.StrangerHolder,
    private val entity: ConversationEntity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val bean = try {
            JsonUtils.getGson().fromJson(entity.rawString, ConversationBean::class.java)
        } catch (e: Exception) {
            if (DebugConfig.isDebug) {
                IKLog.e(e.toString())
            }
            null
        } ?: return

        withContext(Dispatchers.Main) {
            val view = holder.iconWrapper.view
            val user = bean.contactUser
            holder.boundTag = bean.userId
            view.findViewById<SafetySimpleDraweeView>(R.id.chatListAvatar).setImageURI(if (!user.portrait.isNullOrBlank()) user.portrait else null)
            view.findViewById<TextView>(R.id.chatListName).text = user.nick?.takeIf { it.isNotBlank() } ?: bean.userId.toString()
            view.findViewById<ImageView>(R.id.chatListOfficialView).visibility =
                if (bean.contactType == ConversationContactType.SYSTEM.value) View.VISIBLE else View.INVISIBLE
        }
    }
}
