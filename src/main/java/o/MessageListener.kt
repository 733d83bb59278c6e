/*
 * Callback contract that supplies a live id and receives JSON messages tagged by live, event and
 * type.
 */
package o

import org.json.JSONObject

interface MessageListener {
    fun getLive(): String
    fun onMessageArrival(live: String, event: String, type: String, message: JSONObject)
}
