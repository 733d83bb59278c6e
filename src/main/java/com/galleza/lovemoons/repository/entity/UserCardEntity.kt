/*
 * ObjectBox entity holding one card for a user, built on MessageRecord and keyed by uid plus
 * cardId. Equality weighs only the card's like, status, position, tag and recommend state, not its
 * media or drama fields.
 */
package com.galleza.lovemoons.repository.entity

import o.MessageRecord
import io.objectbox.annotation.Entity

@Entity
class UserCardEntity : MessageRecord() {
    var position: Int = 0
    var status: Int = 0
    var isLike: Int = 0
    var tagTitle: String = ""
    var tagStartColor: String = ""
    var tagEndColor: String = ""
    var cardId: Int = 0

    var tabId: Int = 0
    var voiceUrl: String = ""
    var duration: Float = 0.0f

    var dramaId: Int = 0
    var coverUrl: String = ""
    var captionText: String = ""
    var backgroundId: Int = 0
    var backgroundType: Int = 0
    var backgroundUrl: String = ""

    var isRecommend: Int = 0
    var cv: String = ""

    /**
     * Joins uid and cardId with a colon, so uid 7 and cardId 42 give "7:42".
     */
    override fun providerUnique(): String {
        return uid.toString() + ":" + cardId
    }

    /**
     * Folds uid, then cardId, into the parent's hash using the multiplier 31.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + uid
        result = 31 * result + cardId
        return result
    }

    override fun equals(other: Any?): Boolean {
        // Both the type check and the parent's equals must pass before any field here is compared.
        if (other is UserCardEntity && super.equals(other)) {
            val entity = other as UserCardEntity
            // Only these fields count; voice, drama, cover, caption, background and cv values are
            // ignored, so cards differing only there compare equal.
            return entity.cardId == cardId
                    && entity.isLike == isLike
                    && entity.status == status
                    && entity.position == position
                    && entity.tagTitle == tagTitle
                    && entity.tagStartColor == tagStartColor
                    && entity.tagEndColor == tagEndColor
                    && entity.isRecommend == isRecommend
        }
        return false
    }
}
