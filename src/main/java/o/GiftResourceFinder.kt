/*
 * Brings the gift resource with a given resId to the front of the store's display list. If the
 * list lacks that resource, it takes the matching spine resource from the store's cache, adds it
 * and fires the change callback. The display list and the cache are read from the store's shared
 * state on each access. Each call first logs the resId, and logs an error when neither the list
 * nor the cache holds the id.
 */
package o

import common.LogFormatter
import com.galleza.lovemoons.http.GiftResource
import com.galleza.lovemoons.http.SpineGiftResource
import common.GiftResourceManager as GiftResourceStore
import com.quavatro.ingkee.logger.IKLog
import java.util.Collections

class GiftResourceFinder(private val resId: Int)  {
    /**
     * 1、当列表中有该资源的时候，将该资源信息置顶
     * 2、当列表中不存在该资源时，按 resId 从缓存中取出并加入列表
     * 3、加入后调用 [GiftResourceStore.onResourcesChanged]
     */
    suspend fun find() {
        IKLog.i(LogFormatter.format(decode(charArrayOf()) + resId))
        // Matching is by resId equality; if the list holds duplicates, the first one wins.
        val existRes: GiftResource? = GiftResourceStore.displayResources(GiftResourceStore.state).find { it.resId == resId }
        if (existRes == null) {
            val res: SpineGiftResource? = GiftResourceStore.spineResourceCache(GiftResourceStore.state)[resId]
            if ( res != null) {
                // The cached entry is appended at the end, not placed at the top.
                GiftResourceStore.displayResources(GiftResourceStore.state).add(res)
                GiftResourceStore.onResourcesChanged(GiftResourceStore.state)
            }else{
                IKLog.e(LogFormatter.format(decode(charArrayOf())))
            }
        } else {
            // Swapping with index 0 exchanges the match and the old head, e.g. a match at index 3
            // in [A,B,C,D] gives [D,B,C,A]; no change callback runs on this path.
            Collections.swap(
                GiftResourceStore.displayResources(GiftResourceStore.state),
                0, GiftResourceStore.displayResources(GiftResourceStore.state).indexOf(existRes)
            )
        }
    }

    private companion object {
        private const val KEY = 5026072883695857858L

        // 首字符作为因子，其余字符逐个异或解码
        fun decode(cs: CharArray): String {
            if (cs.isEmpty()) return String(cs) // the table is empty: a string made from the arguments
            val c = cs[0]
            val chars = CharArray(cs.size - 1)
            for (i in 1 until cs.size) {
                // The toInt().toChar() narrowing means only the low 16 bits of the XOR with KEY
                // end up in each char.
                chars[i - 1] = ((cs[i].code xor i * c.code).toLong() xor KEY).toInt().toChar()
            }
            return String(chars)
        }
    }
}
