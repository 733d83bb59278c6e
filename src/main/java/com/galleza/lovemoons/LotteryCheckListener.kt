/*
 * Acts as one of two listener kinds, depending on whether it is built around a FrameLayout or a
 * TimelinePostActivity. As an Int callback it enables and relabels the next button in the layout
 * from a selection count; as a result callback it tells the activity that the lottery check
 * finished. Each role dereferences only the field its own constructor sets, so a layout-built
 * instance must not receive onResult and an activity-built one must not receive accept.
 */
package com.galleza.lovemoons

import android.widget.FrameLayout
import android.widget.TextView

import unnamed.ApiLotteryBean as LotteryResult
import o.ResultListener as ResultCallback
import shared.ResultCallback as InternetServerImpl
import o.KeyStream
import common.AppUtils as ResUtil

internal class LotteryCheckListener<T> private constructor(
        private val layout: FrameLayout?,
        private val activity: TimelinePostActivity?
):InternetServerImpl<Int>, ResultCallback<LotteryResult> {

    constructor(layout: FrameLayout) : this(layout, null)

    constructor(activity: TimelinePostActivity) : this(null, activity)

    override fun onResult(result: LotteryResult) {
        activity!!.onLotteryChecked()
    }
    companion object {
        private var stateB:Int=1
        private var stateA:Int=0
        private var keyChar:Char='\u9b55'
        private var keyLong:Long=0L
        private var keyA:Int=0
    }

    override fun accept(t: Int?) {
        val k=stateA+123
        stateB=k%128
        val o=(k%2==0)
        updateNextButton(t!!)
        if (o){
            val j=92/0
        }
    }

    /**
     * The button is enabled only for a positive count, and only an enabled button shows the count:
     * 3 gives the next label followed by "(3)", while zero or a negative count leaves the bare
     * label.
     */
    fun updateNextButton(selectedCount:Int){
        val f=stateA+117
        stateB=f%128
        val a:String="($selectedCount)"
        val d=f%2==0
        val enable :Boolean =if (d){
            (null as LotteryCheckListener<*>?)!!.hashCode()
            selectedCount>0
        }else selectedCount>0
        layout!!.findViewById<TextView>(R.id.mediaPickNext).isEnabled = enable
        layout.findViewById<TextView>(R.id.mediaPickNext).text = ResUtil.getString(R.string.media_pick_next) +  if (!enable) {
            val e=stateA+105
            stateB=e%128
            if (e%2==0){
                val b=67/0
            }
            "" }else { a }
    }

    // Decodes an obfuscated string literal.
    private fun decode(
            offset: Int, input: CharArray, mask: Char, key: CharArray, state: CharArray): String {
        val q=stateB+83
        stateA=q%128
        val o=q%2==0
        // The state and key arrays are cloned, so the caller's arrays stay unchanged while the
        // first state char is masked and the third key char is shifted by offset.
        val block:CharArray=state.clone()
        val keyCopy:CharArray=key.clone()
        block[0]=(block[0].code xor mask.code).toChar()
        keyCopy[2]=(keyCopy[2].code + offset).toChar()
        var index=0
        var length=input.size
        var output=CharArray(length)
        val p=stateA+45
        stateB=p%128
        val n=p%2==0
        while (index<length){
            KeyStream.step(block,keyCopy,index)
            // KeyStream.step advances the block for this index first; the output char is then the
            // input char XORed with the block char at (index + 3) % 4 and with the three companion
            // key values.
            output[index]=(input[index].code.toLong() xor block[(index+3)%4].code.toLong() xor keyLong xor keyA.toLong() xor keyChar.code.toLong()).toInt().toChar()
            index++
        }
        return String(output)
    }
}
