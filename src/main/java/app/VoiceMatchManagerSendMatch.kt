/*
 * Sends a MATCH message for a user. It builds JSON from the premise value under a decoded key,
 * adds the requester's uid under a second decoded key and sends the built message through the same
 * user object.
 */
package app

import o.CharCodec
import o.ConnMessage as MessageFactory

object VoiceMatchManagerSendMatch : (IUser, Long) -> Unit {
    private const val KEY = 1874562725167024530L

    override fun invoke(receive: IUser, premise: Long) {
        val action = receive.buildJson(decode(charArrayOf()).intern(), premise)
        val request = IMatchRequest.getInstance()
        action.put(decode(charArrayOf()).intern(), request.getUid())

        receive.send(MessageFactory.newBuilder(MessageTypes.MATCH, action).build())
    }

    // Decodes an obfuscated string; the first four chars seed the XOR mask and are cut off.
    private fun decode(data: CharArray): String {
        val chars = CharCodec.expand(KEY, data)
        for (i in 4 until chars.size) {
            // Indices 0 to 3 are never rewritten, so the mask stays fixed; at i = 4 the KEY term
            // is 0 and only chars[0] applies.
            chars[i] = ((chars[i].code xor chars[i % 4].code).toLong() xor (i - 4) * KEY).toInt().toChar()
        }
        return String(chars, 4, chars.size - 4)
    }
}
