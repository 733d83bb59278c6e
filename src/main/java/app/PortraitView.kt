package app

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import o.AppDataProvider

/** A layout that shows users' portraits one after another (PortraitQueue): the portrait's url and a local file of it. */
interface PortraitView {
    fun getLifeOwner(): LifecycleOwner

    fun showPortrait(portrait: String, filePath: String)
}

/** Follows a user's data (AppDataProvider.loadUser) while [owner] lives and hands each value on. */
object UserLiveDataProvider {
    fun observe(provider: AppDataProvider, owner: LifecycleOwner, onValue: (Any?) -> Unit) {
        provider.loadUser(owner, Observer { onValue(it) })
    }
}
