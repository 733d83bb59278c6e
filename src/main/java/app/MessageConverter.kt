/*
 * Converts message JSON into a MessageBean and maps beans to storage and search entities. toEntity
 * keeps the whole bean as JSON in rawString, while toSearchEntity indexes text messages only.
 */
package app

import common.DebugConfig
import com.galleza.lovemoons.bean.MessageType
import com.cynorex.message.entity.SearchEntity
import com.quavatro.ingkee.logger.IKLog

object MessageConverter {
    @JvmStatic
    fun parseMessage(json: String): com.galleza.lovemoons.bean.MessageBean = try {
        JsonUtils.getGson().fromJson(json, com.galleza.lovemoons.bean.MessageBean::class.java)
    } catch (e: Exception) {
        if (DebugConfig.enabled) {
            IKLog.e(e.toString())
        }
        // Parse failures, and a null result from Gson, both fall back to a default MessageBean, so
        // the caller never receives null.
        null
    } ?: com.galleza.lovemoons.bean.MessageBean()

    @JvmStatic
    fun toEntity(bean: com.galleza.lovemoons.bean.MessageBean) = com.cynorex.message.entity.MessageEntity().apply {
        versionId = bean.versionId
        messageId = bean.msgId
        messageSortKey = bean.sortKey
        rawString = JsonUtils.toJson(bean)
    }

    @JvmStatic
    fun toSearchEntity(bean: com.galleza.lovemoons.bean.MessageBean) = if (bean.type == MessageType.TEXT.value) {
        SearchEntity().apply {
            messageId = bean.msgId
            content = bean.content_2.text_content.run {
                // Prefers highlightContent and uses content when it is empty or only whitespace.
                highlightContent.ifBlank { content }
            }
        }
    } else null

}
