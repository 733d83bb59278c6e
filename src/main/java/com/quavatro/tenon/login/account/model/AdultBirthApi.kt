/*
 * Builds the adult-birth parameters and hands them to RequestExecutor, returning the request
 * Observable for the caller to subscribe to.
 */
package com.quavatro.tenon.login.account.model

import com.galleza.lovemoons.bean.AdultBirthData
import com.quavatro.ingkee.network.http.RequestExecutor
import o.ApiResult as ResponseWrapper
import rx.Observable

/**
 * The adult-birth request (stood inside common.TrackLog before; UserOpViewModel calls it).
 */
object AdultBirthApi {

    @JvmStatic
    fun requestAdultBirth(): Observable<ResponseWrapper<AdultBirthData>> {
        val adultBirthParam = AdultBirthParam()

        // With no callback, success and failure reach only the subscriber; nothing is sent until
        // someone subscribes.
        return RequestExecutor.execute(
            adultBirthParam,
            ResponseWrapper(AdultBirthData::class.java),
            null,
            0.toByte()
        )
    }

}
