/*
 * API server stand-in: the track endpoint (the app's URL key CLIENT_LOG_UPLOAD, on the MaiDian host of its
 * host setting). The app posts each batch of track events as a gzip-compressed JSON array; the stand-in
 * records every event in the store.
 */
package stubs

import com.google.gson.JsonParser
import java.util.zip.GZIPInputStream

object TrackRoutes {

    fun register(server: ApiServer) = with(server) {
        route("api/log/track_upload") { c ->
            val text = GZIPInputStream(c.bytes.inputStream()).use { it.readBytes() }.toString(Charsets.UTF_8)
            val events = JsonParser.parseString(text).asJsonArray
            events.forEach { ApiServer.store.trackEvents.add(it.asJsonObject) }
            ApiServer.flat("count" to events.size())
        }
    }
}
