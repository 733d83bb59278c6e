package o

import app.JsonUtils
import com.galleza.lovemoons.bean.UserOnlineBean

/** Reads the online records that UserOnlineStore keeps as a JSON list. */
object UserOnlineParser {
    fun parseList(text: String): MutableList<UserOnlineBean> =
        JsonUtils.fromJsonList(text, UserOnlineBean::class.java)?.toMutableList() ?: ArrayList()
}
