/*
 * Handlers form a chain: each accepts some push types and passes the rest to its fallback.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.business.push.passthrough.PushModel

/**
 * push 数据仓库
 */
interface PushTypeHandler {

    fun accepts(type: String): Boolean

    val fallback: PushTypeHandler?

    /**
     * 插入一条 push
     */
    fun insert(pushModel: PushModel): Boolean {
        return true
    }

    /**
     * 处理 push 内容
     *
     * return true if inserted or handled
     */
    fun handle(pushModel: PushModel): Boolean {
        // For an accepted type, the finally block posts the model to liveData even when insert
        // throws. The result is insert's, which is true by default.
        val insertOrHandled = if (accepts(pushModel.type)) {
            try {
                insert(pushModel)
            } finally {
                // notif update anyway
                liveData.postValue(pushModel)
            }
        } else {
            // An unaccepted type with no fallback gives false.
            fallback?.handle(pushModel) ?: false
        }
        return insertOrHandled
    }

    /**
     * Walks the same chain as handle, so observers of a type get the liveData of the handler that
     * would post it; returns null when no handler accepts the type.
     */
    fun liveDataFor(type: String): LiveData<PushModel>? =
        if (accepts(type)) {
            liveData
        } else {
            fallback?.liveDataFor(type)
        }

    val liveData: MutableLiveData<PushModel>
}
