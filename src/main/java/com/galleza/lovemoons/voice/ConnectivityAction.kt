/*
 * Rx Action0 that returns at once when the network is available and otherwise calls
 * NetworkService.getManager().
 */
package com.galleza.lovemoons.voice

import com.quavatro.ingkee.network.download.NetworkService
import rx.functions.Action0
import o.NetworkUtils

internal object ConnectivityAction : Action0 {
    override fun call() {
        if (NetworkUtils.isNetworkAvailable()) {
            return
        }
        NetworkService.getManager()
    }
}
