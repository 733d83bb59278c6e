package o

import androidx.lifecycle.MutableLiveData
import common.UserManager
import com.quavatro.ingkee.logger.IKLog

object LotteryManager {
    val lotteryData = MutableLiveData<unnamed.ApiLotteryBean>()

    fun requestLottery() {
        // 执行请求
        RequestHelper.request(ApiService::class.java,
            { it.getLotteryInfo() },
            { result ->
                result.ApiLotteryBean()?.let { data ->
                    UserManager.ins()
                        .let { userStore ->
                            IKLog.d(
                                "LotteryManager, uid:${userStore.uid}" +
                                        " json:${JsonUtil.toJson(data)}"
                            )
                        }
                    // 拼接完整地址
                    ApiUrlHelper.getInstance()
                        .let { it ->
                            data.url = it.baseUrl + data.url
                        }
                    // 更新LiveData，通知UI
                    lotteryData.postValue(data)
                    IKLog.d("LotteryManager, url:${JsonUtil.toJson(data)}")
                }
            })
    }
}
