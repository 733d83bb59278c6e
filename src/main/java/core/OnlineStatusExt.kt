package core

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import com.galleza.lovemoons.repository.entity.UserOnlineEntity
import com.galleza.lovemoons.repository.user.strategy.OnlineStatus

private val tableOffset = 469815830
private var byteTable: ByteArray? = null
private val lengthKey = 9561
private val shortTable = shortArrayOf()
private val charBase = -1095783839

fun OnlineStatus.toUserOnlineEntity(): UserOnlineEntity {
    return UserOnlineEntity().also {
        it.online = online
        it.message = msg.ifBlank {
            decodeString(
                TextUtils.getOffsetBefore("", 0).toByte(),
                -469815817 - Color.green(0),
                View.getDefaultSize(0, 0).toShort(),
                ExpandableListView.getPackedPositionGroup(0L) + 1095783890,
                -9556 - (Process.myTid() shr 22)
            ).intern()
        }
    }
}

/**
 * Builds a string from the lookup tables: the first char comes from [first],
 * each further char adds a table entry shifted by [shift] and xored with [key].
 */
private fun decodeString(key: Byte, offset: Int, shift: Short, first: Int, length: Int): String {
    val builder = StringBuilder()
    var count = length + lengthKey
    // a count of -1 means the real count is stored in the table
    val countFromTable = count == -1
    if (countFromTable) {
        count = byteTable?.let { (it[tableOffset + offset] + lengthKey).toByte().toInt() }
            ?: (shortTable[tableOffset + offset] + lengthKey).toShort().toInt()
    }
    if (count > 0) {
        var index = offset + count - 2 + tableOffset + if (countFromTable) 1 else 0
        var c = (first + charBase).toChar()
        builder.append(c)
        repeat(count - 1) {
            val delta = byteTable?.let { table -> (table[index] + shift).toByte().toInt() }
                ?: (shortTable[index] + shift).toShort().toInt()
            index--
            c += delta xor key.toInt()
            builder.append(c)
        }
    }
    return builder.toString()
}
