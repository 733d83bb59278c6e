/*
 * Holds one group chat message as Gson maps it from JSON, with its content kept as a raw JSON
 * string that parsedContent turns into a GroupChatContent again on every call. The type and flag
 * checks classify the message, and getDescriptor combines them with the parsed content and the
 * sender's nick to build a one-line preview. changeInfo overwrites a bean in place and sets
 * isChange. equals and hashCode compare every field except versionId. The private companion
 * helpers build the fixed label strings used by getDescriptor and toString.
 */
package com.galleza.lovemoons.bean

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.AndroidCharacter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.galleza.lovemoons.util.RawJsonAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel
import com.quavatro.ingkee.logger.IKLog

import common.DebugConfig as GlobalConstant
import app.GsonHolder
import common.ellipsisWithEnd

data class GroupChatBean(
    @SerializedName("msgid")
    var msgId: Long = 0,

    /*消息类型*/
    @SerializedName("type")
    var type: Int = 0,

    /*是否是发送者*/
    @SerializedName("is_sender")
    var isSender: Int = 0,

    /*消息内容*/
    @JsonAdapter(RawJsonAdapter::class)
    var content: String = "",

    /*创建时间*/
    @SerializedName("create_time")
    var createTime: Int = 0,

    /*修改时间*/
    @SerializedName("update_time")
    var updateTime: Int = 0,

    var messageStatus: Int = 0,

    /*是否被删除: 0.正常 1.删除 2.非法*/
    @SerializedName("delete_flag")
    var deleteFlag: Int = 0,

    /*是否已读*/
    @SerializedName("has_read")
    var hasRead: Int = 1,

    /*版本id*/
    @SerializedName("version_id")
    var versionId: Long = 0,


    var headerFlag:Boolean =false,

    @SerializedName("peer_user")
    var receiverUser: UserModel=UserModel(),

    @SerializedName("user")
    var sendUser: UserModel=UserModel(),

    var isChange:Boolean = true
) : ProguardKeep {
    /**
     * Only the exact value 1 marks the sender, so 0 and any unexpected value both give false.
     */
    fun isSenderOne():Boolean = isSender == 1
    /**
     * Per the field comment, deleteFlag is 0 when normal, 1 when deleted and 2 when illegal, so a
     * value such as 3 makes both isDel and isIllegal false.
     */
    fun isDel():Boolean =  deleteFlag == 1
    fun isIllegal():Boolean = deleteFlag == 2
    fun hasRead():Boolean = hasRead == 1
    /**
     * Both ids come from the nested user models, not from fields of this bean.
     */
    fun senderId():Int = sendUser.id
    fun receiverId():Int = receiverUser.id

    /**
     * Each type check compares the raw type code with one GroupChatMessageType value, so an
     * unknown code makes all of them false.
     */
    fun isImage():Boolean = (GroupChatMessageType.IMAGE.value == type)
    fun isGift():Boolean = (GroupChatMessageType.GIFT.value == type)
    fun isLuckGift():Boolean = (GroupChatMessageType.LUCK_GIFT.value == type)
    fun isAnnounce():Boolean = (GroupChatMessageType.ANNOUNCE.value == type)
    fun isTips():Boolean = (GroupChatMessageType.TIPS.value == type)
    fun isRedPackTip():Boolean = (GroupChatMessageType.RED_PACKAGE_TIP.value == type)
    /**
     * Only announcements, tips and red-packet tips are excluded, so unknown type codes count as
     * showable.
     */
    fun canShowOut():Boolean = (type != GroupChatMessageType.ANNOUNCE.value &&
        type != GroupChatMessageType.TIPS.value && type != GroupChatMessageType.RED_PACKAGE_TIP.value)

    /** The parsed [content]. */
    val content_2: GroupChatContent get() = parsedContent()

    /**
     * Parses content on every call without caching, so content_2 and each use in getDescriptor pay
     * for a full Gson parse. A parse error or a null result both give an empty GroupChatContent,
     * so callers never get null.
     */
    fun parsedContent():GroupChatContent {
        return try {
            GsonHolder.getInstance().fromJson(content, GroupChatContent::class.java)
        } catch (e: Exception) {
            // The error is logged only in debug builds and is otherwise dropped.
            if(GlobalConstant.isDebug) IKLog.e(e.toString())
            null
        } ?: GroupChatContent()
    }

    /**
     * Chooses one text per type: a fixed label for images, one shared label for gifts and luck
     * gifts, and a label plus the red-packet text for red packets. All other types, including
     * unknown codes, fall through to the text content.
     */
    fun getDescriptor():CharSequence{
        val ssb = SpannableStringBuilder()
        if (type == GroupChatMessageType.IMAGE.value) {
            ssb.append(decodeChars(charArrayOf()).intern())
        } else if (type == GroupChatMessageType.GIFT.value || type == GroupChatMessageType.LUCK_GIFT.value) {
            ssb.append(decodeChars(charArrayOf()).intern())
        }  else if ( type == GroupChatMessageType.RED_PACKAGE.value ) {
            // The red-packet text comes from a fresh parse of content, placed after the fixed
            // label.
            val str = decode(byteArrayOf(), null, null, 127 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern() +
                    parsedContent().redPackContent.content
            // The color string depends on the read state, so reading a red packet changes its
            // preview color. Color.parseColor must accept whichever string is returned.
            val color = if (hasRead()) decode(byteArrayOf(), null, null, 127 - Drawable.resolveOpacity(0, 0)).intern()
                else decode(byteArrayOf(), null, null, AndroidCharacter.getMirror('0').code + 79).intern()
            // The span covers only the red-packet string as it is appended, before the nick is
            // inserted.
            ssb.append(str, ForegroundColorSpan(Color.parseColor(color)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            // If the JSON had no text content, this falls back to whatever the empty
            // GroupChatContent holds.
            ssb.append(parsedContent().textContent.content)
        }

        val name = sendUser.nick

        // The nick is shortened by ellipsisWithEnd(6) and inserted at index 0, so it comes before
        // the message text; a null or blank nick leaves the preview unchanged.
        if (!name.isNullOrBlank()) ssb.insert(0, name.ellipsisWithEnd(6) + "")
        return ssb
    }

    /**
     * Copies every field except versionId, so the target keeps its own version. The user models
     * are shared by reference, not copied. isChange is set to true, and because equals compares
     * it, a bean that was false before will no longer equal its source.
     */
    fun changeInfo(groupBean: GroupChatBean) {
        this.isChange = true
        this.msgId = groupBean.msgId
        this.type = groupBean.type
        this.isSender = groupBean.isSender
        this.content = groupBean.content
        this.createTime = groupBean.createTime
        this.updateTime = groupBean.updateTime
        this.messageStatus = groupBean.messageStatus
        this.deleteFlag = groupBean.deleteFlag
        this.hasRead = groupBean.hasRead
        this.headerFlag = groupBean.headerFlag
        this.sendUser = groupBean.sendUser
        this.receiverUser = groupBean.receiverUser
    }

    /*versionId 不参与比较*/
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so an object of any other class is never equal.
        if (javaClass != other?.javaClass) return false

        other as GroupChatBean

        if (msgId != other.msgId) return false
        if (type != other.type) return false
        if (isSender != other.isSender) return false
        if (content != other.content) return false
        if (createTime != other.createTime) return false
        if (updateTime != other.updateTime) return false
        if (messageStatus != other.messageStatus) return false
        if (deleteFlag != other.deleteFlag) return false
        if (hasRead != other.hasRead) return false
        if (headerFlag != other.headerFlag) return false
        if (receiverUser != other.receiverUser) return false
        if (sendUser != other.sendUser) return false
        // isChange takes part in equality, so two beans with the same message data differ if only
        // one of them has been marked changed.
        if (isChange != other.isChange) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, with versionId left out to keep the two consistent.
        // Example: msgId 1 and type 2 give 1, then 31 * 1 + 2 = 33 before the next field is added.
        var result = msgId.hashCode()
        result = 31 * result + type
        result = 31 * result + isSender
        result = 31 * result + content.hashCode()
        result = 31 * result + createTime
        result = 31 * result + updateTime
        result = 31 * result + messageStatus
        result = 31 * result + deleteFlag
        result = 31 * result + hasRead
        result = 31 * result + headerFlag.hashCode()
        result = 31 * result + receiverUser.hashCode()
        result = 31 * result + sendUser.hashCode()
        result = 31 * result + isChange.hashCode()
        return result
    }

    override fun toString(): String {
        // Unlike equals, this includes versionId. Each value is placed after a label built by the
        // companion helpers.
        return decode(byteArrayOf(), null, null, 127 - Color.argb(0, 0, 0, 0)).intern() + "$msgId" +
                decodeChars(charArrayOf()).intern() + "$type" +
                decode(byteArrayOf(), null, null, TextUtils.indexOf("", '0', 0) + 128).intern() + "$isSender" +
                decode(byteArrayOf(), null, null, 127 - (ViewConfiguration.getScrollBarSize() shr 8)).intern() + "$content" +
                decode(byteArrayOf(), null, null, (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 127).intern() + "$createTime" +
                decodeChars(charArrayOf()).intern() + "$updateTime" +
                decodeChars(charArrayOf()).intern() + "$messageStatus" +
                decode(byteArrayOf(), null, null, View.getDefaultSize(0, 0) + 127).intern() + "$deleteFlag" +
                decodeChars(charArrayOf()).intern() + "$hasRead" +
                decodeChars(charArrayOf()).intern() + "$versionId" +
                decode(byteArrayOf(), null, null, 127 - (KeyEvent.getMaxKeyCode() shr 16)).intern() + "$headerFlag" +
                decode(byteArrayOf(), null, null, 126 - MotionEvent.axisFromString("")).intern() + "$receiverUser" +
                decode(byteArrayOf(), null, null, 127 - TextUtils.getOffsetBefore("", 0)).intern() + "$sendUser" +
                decode(byteArrayOf(), null, null, (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 127).intern() + "$isChange" +
                decodeChars(charArrayOf()).intern()
    }


    companion object {
        /**
         * Both flags are true, so decode always uses its byte path.
         */
        private val useBytes = true
        private val useChars = true
        private const val xorKey =  4581659794956544142L
        private const val offset =  0x3c
        private val key = charArrayOf()

        /*按码表解码字符串, 依次使用 byte、char、int 数据*/
        private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, shift: Int): String {
            // Every lookup goes through the shared key table.
            val table = key
            if (useBytes) {
                val length = bytes!!.size
                val out = CharArray(length)
                for (i in 0 until length) {
                    // Output is filled in reverse: for three bytes, out[0] comes from bytes[2].
                    // Each byte plus shift gives the table index, and offset (0x3c) is subtracted
                    // from the char code found there.
                    out[i] = (table[bytes[length - 1 - i] + shift].code - offset).toChar()
                }
                return String(out)
            }
            if (useChars) {
                val length = chars!!.size
                val out = CharArray(length)
                for (i in 0 until length) {
                    out[i] = (table[chars[length - 1 - i].code - shift].code - offset).toChar()
                }
                return String(out)
            }
            val length = ints!!.size
            val out = CharArray(length)
            for (i in 0 until length) {
                out[i] = (table[ints[length - 1 - i] - shift].code - offset).toChar()
            }
            return String(out)
        }

        /*首个字符为种子, 其余字符异或解码*/
        private fun decodeChars(chars: CharArray): String {
            // The first char is the seed and is not part of the output, so the result is one char
            // shorter than the input.
            val seed = chars[0]
            val out = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                // Each char is XORed with its index times the seed, then with xorKey. Converting
                // to Int and then to Char keeps only the low 16 bits.
                out[i - 1] = ((chars[i].code xor (i * seed.code)).toLong() xor xorKey).toInt().toChar()
            }
            return String(out)
        }
    }
}
