/*
 * Copies a stored user card entity, field by field, into the VoiceCardBean used elsewhere.
 */
package app

import com.galleza.lovemoons.bean.VoiceCardBean
import com.galleza.lovemoons.repository.entity.UserCardEntity

object VoiceCardMapper {

    /**
     * Java callers can call this as a static method on VoiceCardMapper, with no INSTANCE.
     */
    @kotlin.jvm.JvmStatic
    fun toVoiceCardBean(it: UserCardEntity): VoiceCardBean {
        // Arguments are passed by position, so they must follow the constructor's parameter order,
        // or fields of the same type swap silently.
        return VoiceCardBean(
            it.cardId,
            it.tabId,
            it.uid,
            it.voiceUrl,
            it.backgroundUrl,
            it.coverUrl,
            it.captionText,
            it.backgroundType,
            it.isLike,
            it.status,
            it.position,
            it.dramaId,
            it.backgroundId,
            it.tagTitle,
            it.tagStartColor,
            it.tagEndColor,
            it.isRecommend
        )
    }
}
