package com.galleza.lovemoons.networkretrofit

import android.app.Application
import com.quavatro.ingkee.serviceinfo.HostUpdateManager
import o.ApiClient
import o.BaseAppModule
import o.OkHttpClientConfigurer
import o.ZeroCodeFilter

/**
 * The network module: when the app is created it gives ApiClient the OkHttp set-up the app's requests go
 * through (OkHttpClientConfigurer: common parameters and session, logging, network-quality events) and the
 * hosts of the host table (HostUpdateManager's stored answer, else the asset raw_config.json; HostConfig
 * hands the app host on to ApiClient.changeHost). An answer counts as success when its dm_error is 0 (ZeroCodeFilter;
 * a call may judge its answer itself, as the calls of the beans that hold dm_error among their own fields do).
 */
class NetworkRetrofitComponent : BaseAppModule() {

    override fun onAppCreate(application: Application) {
        ApiClient.clientConfig = OkHttpClientConfigurer(application)
        ApiClient.defaultSuccessStrategy = ZeroCodeFilter
        HostUpdateManager.syncStore()
    }
}
