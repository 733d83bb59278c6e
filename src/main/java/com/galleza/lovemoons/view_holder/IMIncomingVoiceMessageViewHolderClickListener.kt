/*
 * A click listener for an incoming voice message that filters out rapid clicks and then runs the
 * holder's click action on the main thread. The job it starts is passed to hook along with the
 * view.
 */
package com.galleza.lovemoons.view_holder

import android.util.SparseArray
import android.view.View
import com.galleza.lovemoons.bean.MessageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.bindToView as hook
import util.isFastClick as isClickQuickly

class IMIncomingVoiceMessageViewHolderClickListener(
    internal val holder: IMIncomingVoiceMessageViewHolder,
    internal val bean: MessageBean,
    internal val array: SparseArray<*>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null view gives null and a quick click gives true, so both return here. Only false
        // goes on, so v is non-null below.
        if (v?.isClickQuickly() != false) return

        GlobalScope.launch(Dispatchers.Main) {
            // Passes the listener itself, so the action can read holder, bean and array.
            holder.IMIncomingVoiceMessageViewHolderClickAction(this@IMIncomingVoiceMessageViewHolderClickListener, v)
        }.hook(v!!)
    }
}
