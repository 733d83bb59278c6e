/*
 * Sends room info through a dispatcher. invoke builds a JSON object from a decoded name and an
 * image id and adds the current uid under another decoded key. It then looks up an entry for
 * LookupKeys.DEFAULT and dispatches its value. decodeText uses the same mask-and-key scheme as the
 * match-start log message, with its own key.
 */
package o


import common.UserManager as UserSession
object RoomInfoReporter {

    /**
     * blankImageId is 0 when the caller leaves it out.
     */
    operator fun invoke(receiverDispatcher: MessageDispatcher, blankImageId: Long = 0) {
        val roomInfo = receiverDispatcher.buildJson(decodeText(charArrayOf()).intern(), blankImageId)
        roomInfo.put(decodeText(charArrayOf()).intern(), UserSession.getInstance().getUid())

        receiverDispatcher.dispatch(
                KeyLookup.find(
                        LookupKeys.DEFAULT,
                        roomInfo
                ).value()
        )
    }

    private var key = -9139501228279038384L

    private fun decodeText(cs: CharArray): String {
        var r = ""
        val ptrA = CharCipher.transform(key, cs)

        // Starts at 4 because indices 0 to 3 hold the mask. At i = 4 the key term (i - 4) * key is
        // zero.
        var i = 4
        while (i < ptrA.size) {
            ptrA[i] = ((ptrA[i].code xor ptrA[i % 4].code).toLong() xor ((i - 4) * key)).toInt().toChar()
            i++
        }

        r = String(ptrA, 4, ptrA.size - 4)
        return r
    }
}
