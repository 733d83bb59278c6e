/*
 * Publishes a BaseFailMsgBean result to the LiveData, then updates the shared toggle from that
 * result and the mode.
 */
package app

import androidx.lifecycle.MutableLiveData
import o.ApiResult
import com.galleza.lovemoons.link.model.BaseFailMsgBean
import rx.functions.Action1

internal class LiveValueSwitchAction<T>(
    private val target: MutableLiveData<ApiResult<BaseFailMsgBean>>,
    private val mode: Int
) : Action1<ApiResult<BaseFailMsgBean>> {

    override fun call(t: ApiResult<BaseFailMsgBean>) {
        target.value = t
        // True only when mode is 0 and data.success is 0; null data or any other mode gives false.
        ToggleController.instance.setEnabled(mode == 0 && t.data?.success == 0)
    }
}
