/*
 * Handles clicks by ignoring any that ClickGuard reports as blocked and otherwise launching an
 * EndTimeAction in GlobalScope on the main dispatcher, then tying the resulting job to the clicked
 * view through JobBinder. The companion holds two counters that each method rewrites, plus four
 * chars that the private decoder passes to PairCipher as keys.
 */
package com.galleza.lovemoons

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.ClickGuard
import util.JobBinder
import o.PairCipher
class EndTimeClickListener(val dialog: TimelineMediaPickDialog) : View.OnClickListener {
    companion object {
        private var stateA:Int=1
        private var stateB:Int=0
        private var keyA:Char='\ue3ee'
        private var keyB:Char='\ufc6f'
        private var keyD:Char='\ucfa1'
        private var keyC:Char='\uf07d'
    }
    override fun onClick(v: View?) {
        val e=stateA+15
        stateB=e%128
        val k=e%2==0
        if (if(k){ClickGuard.isBlocked(v)}else{
                val blocked=ClickGuard.isBlocked(v)
                (null as EndTimeClickListener?)!!.hashCode()
                blocked
            }){
            val x=stateA+113
            stateB=x%128
            val p=x%2==0
            return}
        // EndTimeAction receives this listener and the view; the launched job runs on the main
        // thread, and the v!! below throws for a null view only after the guard check has let the
        // click through.
        val du=GlobalScope.launch(Dispatchers.Main, block = EndTimeAction(this, v))

        JobBinder.bindToView(du,v!!)
    }

    // Decodes an obfuscated string literal, two chars at a time.
    private fun decode(input: CharArray): String {
        val ce=stateA+15
        stateB=ce%128
        val even=ce%2==0
        // The output is the same size as the input, and the pair buffer is reused for every two
        // chars.
        var output:CharArray=CharArray(input.size)
        var pair:CharArray=CharArray(2)
        var dx=stateA+101
        stateB=dx%128
        val zero=dx%2==0
        // Input is read in pairs, so it must have an even length or input[index + 1] runs past the
        // end.
        for(index in 0 until input.size step 2){
            val k=stateB+43
            stateA=k%128
            val odd=k%2==0
            pair[0] = input[index]
            pair[1] = input[index + 1]
            PairCipher.decrypt(pair, keyA, keyD, keyB, keyC)
                output[index] = pair[0]
                output[index + 1] = pair[1]
            }
        // The first decoded char holds the text length, so the result is output[0].code chars
        // starting at index 1; a first char of code 5 yields output[1] through output[5].
        return  String(output,1,output[0].code)
    }}
