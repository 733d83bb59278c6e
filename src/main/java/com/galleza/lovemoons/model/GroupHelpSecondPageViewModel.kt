package com.galleza.lovemoons.model

import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.http.GroupHelpItem
import com.quavatro.ingkee.logger.IKLog
import java.nio.ByteBuffer
import kotlin.math.sign
import app.GroupSessionApi as GroupService
import androidx.lifecycle.MutableLiveData as LiveValue
import o.NestedScrollView
import common.UserManager
import o.request as networkExecute

class GroupHelpSecondPageViewModel : BaseViewModel() {

    companion object {
        const val TAG = "GroupHelpSecondPageViewModel"

        // Encoded character table and key read by decodeString
        private val cipherTable: CharArray
        private val cipherKey: Long

        init {
            val table = CharArray(1452)
            ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().let { it.get(table, 0, it.remaining()) } // the table is empty in this tree
            cipherTable = table
            cipherKey = -8760887447665040992L
        }

        // Rebuilds a string from the encoded table by XOR with the key and the character position
        private fun decodeString(offset: Int, length: Int, key: Char): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (cipherTable.all { it == '\u0000' }) return "$offset,$length,${key.code}"
            val chars = CharArray(length)
            var index = 0
            while (index < length) {
                chars[index] = (cipherTable[offset + index].code.toLong() xor (index * cipherKey) xor key.code.toLong())
                    .toInt().toChar()
                index++
            }
            return String(chars)
        }

        // Decodes the data two characters at a time; the first decoded character holds the text length
        private fun decodeLogString(data: CharArray): String {
            // the encoded text is empty in this tree: a string made from the argument stands in for it
            if (data.isEmpty()) return data.joinToString(",", "[", "]")
            val decoded = CharArray(data.size)
            val pair = CharArray(2)
            var index = 0
            while (index < data.size) {
                pair[0] = data[index]
                pair[1] = data[index + 1]
                NestedScrollView.getNum(pair, '\uaa3e', '\uf018', '\u7992', '\u4c89')
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            return String(decoded, 1, decoded[0].code)
        }
    }

    val groupHelpList = LiveValue<List<GroupHelpItem>>()

    var strJson: String = decodeString(
        android.os.Process.getGidForName("") + 1,
        1431 - ExpandableListView.getPackedPositionForChild(0, 0).sign,
        (26424 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
    ).intern()

    fun getGroupHelpList(emptyCallback:(()->Unit)){
        networkExecute(GroupService::class.java, {
            it.getGroupList(UserManager.getInstance().getUid())
        }, { body->
                val data = body.data
                if(data == null){
                    emptyCallback()
                    return@networkExecute
                }
                val simpleList = data.groups
                if(simpleList == null){
                    emptyCallback()
                    return@networkExecute
                }
                if(simpleList.isEmpty()){
                    emptyCallback()
                    return@networkExecute
                }
                val prefix = decodeLogString(charArrayOf()).intern()
                IKLog.i(decodeLogString(charArrayOf()).intern(), "$prefix$simpleList")
                if(simpleList.isNotEmpty()){
                    val subList = simpleList.toMutableList()
                    groupHelpList.postValue(subList.toMutableList())
                }
            })
    }
}
