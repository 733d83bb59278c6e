/*
 * Serves as both a click listener and a DialogEvent callback for one of three owners chosen by the
 * constructor: a media pick dialog with a boolean flag, a post activity with a type, or a family
 * group chat activity. Group chat clicks pass a repeated-click check and launch onClickAction;
 * other clicks pass ClickGuard.isBlocked and launch NewAuthenticationAction, and each job is bound
 * to the view. Dialog events are forwarded to the pick dialog unless the flag is set, in which
 * case the flag is cleared and that event is dropped.
 */
package com.galleza.lovemoons

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.JobBinder as JobTracker

import util.ClickGuard
import util.DialogEvent
import util.InternetServerImpl
import o.PairCipher
import util.bindToView

internal class NewAuthenticationDialog private constructor(
    private val dialog: TimelineMediaPickDialog2?,
    private val ref: Ref.BooleanRef?,
    val type: Int,
    private val postActivity: TimelinePostActivity?,
    val groupActivity: FamilyGroupChatActivity?
): InternetServerImpl<DialogEvent>, View.OnClickListener {

    constructor(dialog: TimelineMediaPickDialog2, ref: Ref.BooleanRef) : this(dialog, ref, 0, null, null)

    constructor(type: Int, activity: TimelinePostActivity) : this(null, null, type, activity, null)

    constructor(activity: FamilyGroupChatActivity) : this(null, null, 0, null, activity)

    /**
     * Throws unless the instance came from the post-activity constructor, since only that one sets
     * postActivity.
     */
    val activity: TimelinePostActivity
        get() = postActivity!!

    private companion object {
        private var stateB:Int=1
        private var stateA:Int=0
        private var keyD:Char='\ufb9c'
        private var keyB:Char='\u5abe'
        private var keyA:Char='\u6465'
        private var keyC:Char='\u7441'
        var clickState: Int = 0
        var counter = 1
    }

    override fun onClick(view: View) {
        // Only the group chat constructor sets groupActivity, so a non-null value selects this
        // branch.
        if (groupActivity != null) {
            val i = clickState + 13
            counter = i % 128
            if (ClickGuard.isRepeatedClick(view)) {
                val i3 = clickState + 81
                counter = i3 % 128
                // an even counter step aborts a repeated click with an error
                if (i3 % 2 == 0) {
                    throw NullPointerException()
                }
                return
            }
            GlobalScope.launch(Dispatchers.Main) {
                onClickAction(this@NewAuthenticationDialog, view)
            }.bindToView(view!!)
            return
        }
        if (ClickGuard.isBlocked(view)) {
            return
        }
        val job = GlobalScope.launch(Dispatchers.Main) {
            NewAuthenticationAction(this@NewAuthenticationDialog, view)
        }
        // JobTracker.bind links this job to the view, just as the group chat branch does with its
        // job.
        JobTracker.bind(job, view)
    }

    override fun accept(t: DialogEvent?) {
        val j=stateA+5
        stateB=j%128
        val g=j%2==0
        handleWindow(t!!)
        val h=if (g){
            val p=(null as Array<*>).size
            true
        }
        else true
        val v=stateA+73
        stateB=v%128
        if (v%2==0){
            val e=85/0}
    }


    fun handleWindow(window: DialogEvent) {

            // The flag works as a one-shot skip: when it is true, the event is not forwarded and
            // the flag is reset, so the following event reaches the dialog. Both ref and dialog
            // are set only by the dialog constructor.
            if (!ref!!.element){
                TimelineMediaPickDialog2.handleEvent(dialog!!,window)
                val x=stateB+69
                stateA=x%128
                val u=x%2==0
                val l=u}
            else {
                val m=stateA+3
                stateB=m%128
                val x=m%2==0
                ref.element = false
                val r=stateA+67
                stateB=r%128
                val y=r%2==0}

    }
    // Decodes an obfuscated string literal, two chars at a time.
    private fun decode(input: CharArray): String {
        val entry=stateB+83
        stateA=entry%128
        val v=entry%2==0
        val output:CharArray=CharArray(input.size)
        val pair=CharArray(2)
        // Input is consumed two chars at a time, so it must have an even length.
        for (index in 0 until input.size step 2){
        val e=stateA+1
            stateB=e%128
            val even=e%2==0
            pair[0] = input[index]
            pair[1] = input[index + 1]
            PairCipher.decrypt(pair, keyA, keyB, keyC, keyD)
            output[index] = pair[0]
            output[index + 1] = pair[1]
            val next=stateA+41
            stateB=next%128
            val t=next%2==0
        }
      // The first decoded char gives the length of the returned text, which starts at index 1 of
      // the output.
      return  String(output,1,output[0].code)}
}
