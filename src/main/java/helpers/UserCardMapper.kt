/*
 * Copies a UserCard into a new UserCardEntity field by field, replacing a null tag title, start
 * color or end color with an empty string. A private decode builds strings from keyChars at an
 * offset, and both functions step the shared numState and qualState counters modulo 128.
 */
@file:JvmName("UserCardMapper")

package helpers

import com.galleza.lovemoons.repository.entity.UserCardEntity
import com.galleza.lovemoons.repository.user.strategy.UserCard

private var keyLong: Long = 8953130831947784258L
private var numState: Int = 1
private var qualState: Int = 0

private val keyChars: CharArray = charArrayOf()

/**
 * 映射函数.
 *
 * @param this [UserCard]对象.
 *
 * @return [UserCardEntity]
 */
fun UserCard.toEntity(): UserCardEntity {
    return UserCardEntity().apply {
        cardId = this@toEntity.cardId
        tabId = this@toEntity.tabId
        uid = this@toEntity.uid
        position = this@toEntity.position
        status = this@toEntity.status
        isLike = this@toEntity.isLike
        voiceUrl = this@toEntity.voiceUrl
        duration = this@toEntity.duration
        dramaId = this@toEntity.dramaId
        coverUrl = this@toEntity.coverUrl
        captionText = this@toEntity.captionText
        backgroundId = this@toEntity.backgroundId
        backgroundType = this@toEntity.backgroundType
        backgroundUrl = this@toEntity.backgroundUrl
        tagTitle = this@toEntity.tagTitle ?: ""
        tagStartColor = this@toEntity.tagStartColor ?: ""
        val endColor = this@toEntity.tagEndColor
        if (endColor != null) {
            // Counter steps; qualState stays even, so the throw is not reached.
            val step = qualState + 29
            numState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            // From qualState 0, step 29 is odd and numState becomes 29; next is then 132, so
            // qualState becomes 4 and stays even.
            val next = numState + 103
            qualState = next % 128
        }
        // endColor was read once above, so the null check and this assignment see the same value.
        tagEndColor = endColor ?: ""
        isRecommend = this@toEntity.isRecommend
        cv = this@toEntity.cv
    }
}

private fun decode(offset: Int, length: Int, key: Char): String {
    val step: Int = qualState + 63
    numState = step % 128
    val cArr = CharArray(length)
    var index = 0

    while (true) {
        if (index < length) {
            val next: Int = qualState + 13
            numState = next % 128
            // Each char combines the source code, index times keyLong and the key code by xor; at
            // index 0 the keyLong term is 0 and adds nothing.
            val value = keyChars[offset + index].code.toLong() xor (index * keyLong) xor key.code.toLong()
            // Converting with toInt and then toChar keeps only the low 16 bits of the mixed value.
            cArr[index] = value.toInt().toChar()
            index++

        } else {
            val str = String(cArr)
            return str

        }
    }
}
