/*
 * Exposes the default adult birthday request as LiveData: getAdultBirth subscribes to
 * AdultBirthApi and hands the subscription to the base class, which releases it when the ViewModel
 * is cleared.
 */
package com.quavatro.tenon.login.account.model

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.bean.AdultBirthData
import com.quavatro.tenon.login.base.BaseViewModel

/**
 *  用户操作ViewModel
 */
class UserOpViewModel : BaseViewModel() {

    private val adultBirthResult = MutableLiveData<AdultBirthData>()

    /**
     * 用户默年龄生日
     * */
    fun getAdultBirth(): LiveData<AdultBirthData> {
        val subscription =
                AdultBirthApi.requestAdultBirth().subscribe(
                    { t ->
                        if (t == null || !t.isSuccess || t.data == null) {
                            // Both branches store t?.data, so a failed or null response gives
                            // observers null instead of an error object.
                            adultBirthResult.value = t?.data
                        } else {
                            adultBirthResult.value = t.data
                        }
                    },
                    { error ->
                        adultBirthResult.postValue(AdultBirthData(null).apply {
                            dm_error = 10001
                            error_msg = Log.getStackTraceString(error)
                        })
                    })
        watch(subscription)
        // Every call starts a new request but returns the same LiveData, so all observers share
        // the latest result.
        return adultBirthResult
    }
}
