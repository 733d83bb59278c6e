/*
 * Loads a card's relation list once, keeps it in items and pushes it to a LikeScrollView. The
 * constructor subscribes to the fetched data and drops the observer after the first non-null
 * result. dispatchItems either shows the cached items or sets needsRefresh so that the later
 * arrival shows them. The seedA/seedB counters only pick branches, and as they are stepped they
 * never reach the throwing one.
 */
package o

import com.galleza.lovemoons.bean.VoiceCardRelationBean
import com.galleza.lovemoons.bean.VoiceCardRelationWapper
import com.galleza.lovemoons.view.like_scroll.LikeScrollView
import common.DataObserver

class VoiceCardPresenter(mView: LikeScrollView, mUserId: Int, mCardId: Int) {
    private val view: LikeScrollView = mView
    /**
     * Replaced as a whole on each successful load, and empty until then.
     */
    private val items = listOf<VoiceCardRelationBean>().toMutableList()
    private var needsRefresh = false

    companion object {
        // Rolling counters: seedA stays odd and seedB stays even, so the parity branches below never throw.
        private var seedA: Int = 1
        private var seedB: Int = 0
        private var keyTable: IntArray = IntArray(0)

        // Unpacks pairs of ints into four chars each and runs them through BlockCipher.
        @JvmStatic
        private fun decodeText(keys: IntArray, len: Int): String {
            // seedA is odd, so next is even and the four-char branch is always taken: output holds
            // two chars per key, and index starts at 0.
            val next = seedA + 61
            seedB = next % 128
            val state: CharArray
            val output: CharArray
            var index: Int
            if (next % 2 == 0) {
                state = CharArray(4)
                output = CharArray(keys.size shl 1)
                index = 0
            } else {
                state = CharArray(2)
                output = CharArray(keys.size)
                index = 1
            }
            // BlockCipher receives a copy of keyTable, not the shared array.
            val keysClone = keyTable.clone()
            while (index < keys.size) {
                seedA = (seedB + 87) % 128
                val hi = keys[index]
                val lo = keys[index + 1]
                // Each int splits into its high and low 16 bits, so 0x00410042 gives chars 0x41
                // then 0x42.
                state[0] = (hi shr 16).toChar()
                state[1] = hi.toChar()
                state[2] = (lo shr 16).toChar()
                state[3] = lo.toChar()
                BlockCipher.process(state, keysClone, false)
                // The pair starting at index k fills output[2k..2k+3], so four keys give 8 chars,
                // which are later cut to len.
                output[index shl 1] = state[0]
                output[(index shl 1) + 1] = state[1]
                output[(index shl 1) + 2] = state[2]
                output[(index shl 1) + 3] = state[3]
                index += 2
            }
            val text = String(output, 0, len)
            seedA = (seedB + 117) % 128
            return text
        }
    }

    init {
        val live = fetchCardRelations(mCardId, mUserId)
        live.observeForever(object : DataObserver<VoiceCardRelationWapper?> {
            override fun onDataChanged(wapper: VoiceCardRelationWapper?) {
                if (wapper != null) {
                    if (wapper.isSuccess) {
                        items.clear()
                        items.addAll(wapper.data.list)
                        // Pushes the items only if dispatchItems already ran while items was still
                        // empty.
                        if (needsRefresh) {
                            dispatchItems()
                        }
                    }
                    // Removed after any non-null value, whether it succeeded or not, so later
                    // values are ignored.
                    live.removeObserver(this)
                }
            }
        })
    }

    fun detach() {
        seedA = (seedB + 123) % 128
        view.reset()
        seedB = (seedA + 49) % 128
    }

    fun dispatchItems() {
        val next = seedA + 1
        seedB = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        if (items.isNotEmpty()) {
            view.setItems(items)
            needsRefresh = false
            return
        }
        // There is nothing to show yet, so the observer in init dispatches once the data arrives.
        needsRefresh = true
        seedA = (seedB + 11) % 128
    }
}
