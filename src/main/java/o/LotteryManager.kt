/*
 * Asks ActivityAwardApi for the user's lottery permission and publishes the result through
 * lotteryData. When data is present, it is logged with the current uid, its url is prefixed with
 * the configured base URL, and it is posted. A missing payload, a failure or an error each post
 * null, so observers can tell there is nothing to show. postValue lets these callbacks run on any
 * thread.
 */
package o

import androidx.lifecycle.MutableLiveData
import app.JsonUtils as JsonUtil
import core.ActivityAwardApi
import common.UserManager
import com.quavatro.ingkee.logger.IKLog

object LotteryManager {
    /**
     * Holds the latest lottery bean with its full url, or null after an empty or failed request.
     */
    val lotteryData = MutableLiveData<unnamed.ApiLotteryBean>()

    fun requestLottery() {
        // 执行请求
        ApiClient.launchRequest(ActivityAwardApi::class.java,
            { it.getUserPermission() },
            { result ->
                result.data?.let { data ->
                    UserManager.ins()
                        .let { userStore ->
                            IKLog.d(
                                "LotteryManager, uid:${userStore.uid}" +
                                        " json:${JsonUtil.toJson(data)}"
                            )
                        }
                    // 拼接完整地址
                    UrlConfig.getInstance()
                        .let { it ->
                            data.url = it.baseUrl + data.url
                        }
                    // 更新LiveData，通知UI
                    lotteryData.postValue(data)
                    // Logged after the base URL has been joined, so the log shows the address
                    // observers receive.
                    IKLog.d("LotteryManager, url:${JsonUtil.toJson(data)}")
                } ?: lotteryData.postValue(null)
            }, fail = { lotteryData.postValue(null) }, errorHandler = { lotteryData.postValue(null) })
    }
}
