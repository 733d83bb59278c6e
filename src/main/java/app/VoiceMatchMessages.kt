package app

import com.wellara.conn.core.uint.UInt16
import common.UserManager
import o.ConnMessage
import org.json.JSONObject

/** The signed-in user's end of the long connection as the voice match sends on it (VoiceMatchManagerSendMatch). */
interface IUser {
    /** A message body holding [premise] under [key]. */
    fun buildJson(key: String, premise: Long): JSONObject

    fun send(message: ConnMessage)
}

/** The voice match request being made: the signed-in user's. */
class IMatchRequest private constructor() {
    fun getUid(): Int = UserManager.getInstance().uid

    companion object {
        private val INSTANCE = IMatchRequest()

        @JvmStatic
        fun getInstance(): IMatchRequest = INSTANCE
    }
}

/** The long connection's command of a voice match request; no line of the tree tells its number, nor handles it. */
object MessageTypes {
    @JvmField
    val MATCH: UInt16 = UInt16.of(0)
}
