package com.galleza.lovemoons.login

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity

import com.quavatro.ingkee.network.http.RequestExecutor
import o.ApiResult
import o.NetRequest
import rx.Observable

@NetRequest.RequestInfo(url = "/api/user/status", urlBuilder = InkeDefineUrlBuilder::class)
class ApiUserStatus(val id: Int = 0): ParamEntity() {
    companion object {
        /** The status (banned or not, and why) of user [id]; sent when subscribed to. */
        fun request(id: Int): Observable<ApiResult<ApiUserStatusBean>> =
            RequestExecutor.execute(ApiUserStatus(id), ApiResult(ApiUserStatusBean::class.java), null, 0)
    }
}
