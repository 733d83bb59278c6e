/*
 * Rx action that calls NetworkService.getManager() only while the startup state is not ready.
 */
package com.galleza.lovemoons.voice

import com.quavatro.ingkee.network.download.NetworkService
import o.ModuleManager as StartupState
import rx.functions.Action0

object CheckLotteryAction : Action0 {

    override fun call() {

        if (StartupState.isReady()) return

        NetworkService.getManager()
    }

}
