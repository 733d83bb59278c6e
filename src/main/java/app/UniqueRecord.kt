/*
 * Base ObjectBox entity holding an assignable id, a unique string key and a timestamp. Its private
 * fid, set through updateFid, is the only value hashCode and providerUnique use, and equality
 * compares it too.
 */
package app

import io.objectbox.annotation.BaseEntity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique
import common.RemoteDisplayState
import o.UniqueRecord as EntityContract

/**
 * 所有存有唯一识别信息（Unique）实体记录的基类。
 */
@BaseEntity
abstract class UniqueRecord : RemoteDisplayState(), EntityContract {

    /**
     * With assignable set, the code supplies id itself instead of ObjectBox assigning it.
     */
    @Id(assignable = true)
    override var id: Long = 0

    @Unique
    override var unique = ""

    override var timestamp = 0L

    private var fid = 0

    /**
     * Only fid is hashed, so records that pass the fid test in equals share a hash.
     */
    override fun hashCode(): Int {
        return fid
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UniqueRecord) {
            return false
        }
        // 同一对象总相等；否则 fid 相同且对方记录两个状态标志都为 false 时视为相等
        return other === this || other.fid == fid && !other.isRefresh && !other.isError
    }

    fun currentFid(): Int {
        return fid
    }

    fun updateFid(fid: Int) {
        this.fid = fid
    }

    open fun readTimestamp(): Long {
        return timestamp
    }

    /**
     * The key is fid as decimal text, so fid 42 gives "42", not the unique field.
     */
    override fun providerUnique(): String {
        return fid.toString()
    }

}
