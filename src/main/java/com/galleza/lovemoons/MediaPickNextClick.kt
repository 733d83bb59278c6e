/*
 * Toggles the selected state of the media item held by the ItemClickListener's holder, after
 * logging its adapter position and current selection. When the dialog's selection list has reached
 * its maximum and the item is not yet selected, it shows an alert naming the limit instead, with a
 * positive button bound to a shared dismiss listener. Every logged and displayed text comes from
 * decodeText, which uses the companion keyLong.
 */
package com.galleza.lovemoons

import android.view.View

import com.galleza.common.ui.dialog.IkAlertDialog
import com.quavatro.ingkee.logger.IKLog

import common.LogFormatter as LogFormat
import com.galleza.lovemoons.TimelineMediaPickDialog as TimelineMediaPickDialog2
class MediaPickNextClick(private val bean: ItemClickListener, private val view: View) {

    companion object {
        private var stateA:Int=0
        private var stateB:Int=1
        private var keyLong:Long=-1443141594291881100L
    }
    /**
     * 切换当前图片的选中状态，已达上限时弹窗提示
     */
    fun onNextClick() {
        val start=stateA+53
        stateB=start%128
        if (start%2==0){
            val length=(null as Array<*>?)!!.size
        }
        /**
         * 处理选中照片逻辑
         */
        IKLog.d(LogFormat.format(decodeText(charArrayOf()).intern() + bean.holder.adapterPosition + decodeText(charArrayOf()).intern() + TimelineMediaPickDialog2.MediaViewHolder.getCheckView(bean.holder).isSelected))
        // The >= check blocks a new selection once the list is at the limit, but an already
        // selected item still falls through to the toggle so it can be deselected.
        if (bean.holder.dialog.selectList.size >= TimelineMediaPickDialog2.getMaxSelectCount(bean.holder.dialog)) {
            val l=stateA+51
            stateB=l%128
            l%2==0
            if (!TimelineMediaPickDialog2.MediaViewHolder.getCheckView(bean.holder).isSelected) {
                IkAlertDialog.Builder(bean.holder.dialog.context)
                        .setMessage(decodeText(charArrayOf()).intern() + TimelineMediaPickDialog2.getMaxSelectCount(bean.holder.dialog) + decodeText(charArrayOf()).intern())
                        .setPositiveButton(decodeText(charArrayOf()).intern(), true, TimelineMediaPickDialog2.MediaViewHolder.DismissListener.INSTANCE)
                        .create().show()
                return
            }
        }
        // Inverts the check view's current selection, so a selected item becomes unselected and an
        // unselected one becomes selected.
        bean.holder.setChecked(!TimelineMediaPickDialog2.MediaViewHolder.getCheckView(bean.holder).isSelected)
        val u=stateB+111
        stateA=u%128
        val x=u%2==0

    }

    // Decodes an obfuscated string literal; the first char is the seed.
    private fun decodeText(input: CharArray): String {
        var seed = input[0]
        val output: CharArray = CharArray(input.size - 1)
        val entry=stateB+119
        stateA=entry%128
        val h=entry%2==0
        for (index in 1 until input.size) {
            val next=stateB+67
            stateA=next%128
            val odd=next%2==0
            // Each char is XORed with its index times the seed's code and with keyLong, then
            // truncated to a char; a seed of code 2 at index 3 contributes 6.
            output[index - 1] = (input[index].code.toLong() xor (index * seed.code).toLong() xor keyLong).toInt().toChar()
        }
        return String(output)
    }
}
