package com.galleza.lovemoons.view_holder

import com.galleza.lovemoons.util.ActionParamBean
import o.StringCipher
/**
 * 群聊路由请处理参数
 * @param type 路由请处理类型 详见[GroupChatRouteType]
 * @param msgId 本条消息的id
 * @param links 消息路由路径
 */
data class GroupChatRouteActionBean(val links: String, var type: GroupChatRouteType, var msgId: Long) :
        ActionParamBean {
    override fun toString(): String {
        return decode(charArrayOf()).intern() + links +
                decode(charArrayOf()).intern() + type +
                decode(charArrayOf()).intern() + msgId +
                decode(charArrayOf()).intern()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupChatRouteActionBean) return false
        if (links != other.links) return false
        if (type != other.type) return false
        if (msgId != other.msgId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = links.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + msgId.hashCode()
        return result
    }

    companion object {
        private const val STRING_KEY = 6950863162152826965L

        /**
         * Decodes an encrypted string literal: the first four chars are a seed,
         * the rest are XORed with the seed and a key-derived value.
         */
        private fun decode(encoded: CharArray): String {
            val chars = StringCipher.decode(STRING_KEY, encoded)
            for (i in 4 until chars.size) {
                chars[i] = ((chars[i].code xor chars[i % 4].code).toLong() xor ((i - 4) * STRING_KEY)).toInt().toChar()
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
