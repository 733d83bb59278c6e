package o

import io.objectbox.annotation.BaseEntity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Unique
import common.RemoteDisplayState

@BaseEntity
abstract class MessageRecord : RemoteDisplayState(), UniqueRecord {
    @Id(assignable = true)
    override var id: Long = 0L

    override var timestamp: Long = 0L

    var uid: Int = 0

    @Unique
    override var unique: String = ""

    override fun providerUnique(): String {
        return uid.toString()
    }

    override fun hashCode(): Int {
        return uid
    }

    // Equal to another record of the same uid that is neither refreshing nor in an error state
    override fun equals(other: Any?): Boolean {
        if (other !is MessageRecord) return false
        return other.uid == uid && !other.isRefresh && !other.isError
    }

    companion object {
        // True when both lists have the same size and each one contains every element of the other
        fun <T> matchesLists(source: List<T>, target: List<T>): Boolean {
            if (source.isEmpty() && target.isEmpty()) return true
            if (source.size != target.size) return false
            val firstUnmatchedSource = source.find { it !in target }
            val firstUnmatchedTarget = target.find { it !in source }
            return firstUnmatchedSource == null && firstUnmatchedTarget == null
        }
    }
}
