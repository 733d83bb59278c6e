/*
 * Fetches and saves a user's remark name for a peer through RemarkNameApi, using the launch helper
 * to run each request and deliver its success result. getRemarkData(peerUid) loads the remark and
 * posts it into remarkData, which observers reach through the no-argument getRemarkData().
 * postRemarkData sends a parameter object and then runs the caller's callback. The companion
 * counters are shared by all instances, and every method updates some of them.
 */
package com.galleza.lovemoons.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.http.ApiRemarkNameParam
import com.galleza.lovemoons.http.RemarkBean
import o.RemarkNameApi
import o.request as launch
import common.UserManager

class RemarkViewModel : BaseViewModel() {

    companion object {
        // Counters stepped on every call
        private var seedA: Int = 0 
        private var seedB: Int = 1 
        private var callbackSeedA: Int = 1
        private var callbackSeedB: Int = 0
        private var postCallbackSeedA: Int = 1
        private var postCallbackSeedB: Int = 0
    }

    /**
     * Written only through postValue, so a result can arrive from a background thread.
     */
    private val remarkData = MutableLiveData<RemarkBean>()


    fun getRemarkData(peerUid: Int) {
        
        launch(RemarkNameApi::class.java, {
            
            // The owner side of the pair is always the logged-in uid from UserManager.
            return@launch getRemarkName(UserManager.getInstance().uid, peerUid)
        }, success = {
            
            callbackSeedB = (callbackSeedA + 99) % 128
            
            it.data?.let { it -> getRemarkData().postValue(it) }
            
            callbackSeedA = (callbackSeedB + 121) % 128
        })
        
        val step = seedB + 109
        seedA = step % 128
        if (step % 2 != 0) {
            
            // Throws a NullPointerException on odd steps
            (null as Array<Any?>).size
        }
    }

    /**
     * The callback runs only from the success handler.
     */
    fun postRemarkData(param: ApiRemarkNameParam, callback: () -> Unit) {
        
        launch(RemarkNameApi::class.java, {
            
            return@launch setRemarkName(param)
        }, success = {
            
            postCallbackSeedB = (postCallbackSeedA + 87) % 128
            
            callback()
            
            postCallbackSeedA = (postCallbackSeedB + 27) % 128
        })
        seedB = (seedA + 121) % 128
    }

    /**
     * Returns the same instance on every call, so observers see what the fetch posts.
     */
    fun getRemarkData(): MutableLiveData<RemarkBean> {
        
        seedB = (seedA + 37) % 128
        seedB = (seedA + 35) % 128
        return remarkData
    }
}
