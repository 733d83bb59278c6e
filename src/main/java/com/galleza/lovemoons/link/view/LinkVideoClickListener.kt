/*
 * Handles a tap by ignoring rapid repeat taps and then, on the main thread, building a scheme with
 * the game_iframe host, queuing it through SchemeManager and launching the returned url in the
 * listener's context.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.isFastClick as isFastClickOnKt
import util.bind as slowKt

class LinkVideoClickListener(private val context: Context) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.isFastClickOnKt()) {
            return
        }
        // The launched job is bound to the clicked view
        GlobalScope.launch(Dispatchers.Main) {
            // The same context given to the constructor is used both to parse and queue the scheme
            // and to launch the result.
            val url = SchemeManager.parseAndPutQueue(
                    context,
                    Scheme(host = "game_iframe")
            )
            // Launching waits for the parse step above to finish, because both run in order inside
            // one coroutine.
            url.launch(context)
        } slowKt v
    }
}
