/*
 * Rx action that calls NetworkService.getManager() whenever the startup state reports not ready,
 * and otherwise does nothing.
 */
package com.galleza.lovemoons.voice

import com.quavatro.ingkee.network.download.NetworkService
import o.ModuleManager as StartupState
import rx.functions.Action0

object NetworkRefreshAction : Action0 {

    override fun call() {
        if (!StartupState.isReady()) {
            NetworkService.getManager()
        }
    }
}
