package com.galleza.lovemoons.splash.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavatro.tenon.login.model.AccountCtrl

/**
 * The start screen's model; the tree has only its session check, which the route check o/BanCheckShareProvider
 * asks for (the start screen itself is missing).
 */
class SplashViewModel : ViewModel() {

    /** Asks the API server about [session]: posts false while it is valid (the route goes on), true when not (it stops). */
    fun checkLoginSession(session: String?): LiveData<Boolean> {
        val stopped = MutableLiveData<Boolean>()
        AccountCtrl.checkSession(null, session).subscribe({ stopped.postValue(it?.isSuccess != true) }, { stopped.postValue(true) })
        return stopped
    }
}
