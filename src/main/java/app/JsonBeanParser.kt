package app

import common.DebugConfig
import com.galleza.lovemoons.base.responser.DataBeanWrapper
import com.quavatro.ingkee.logger.IKLog

import org.json.JSONObject

class JsonBeanParser<T>(private val clazz: Class<T>? = null) : ResponseParser() {
    var parsed: T? = null
        private set
    /**
     * Returns false when the content is not valid JSON, its data does not fit the target class or no
     * target class was given. Parse errors
     * are logged only in debug builds.
     */
    override fun parse(content: String, errObject: JSONObject): Boolean {
        val wrapper = try {
            JsonUtils.getGson().fromJson(content, DataBeanWrapper::class.java)
        } catch (e: Exception) {
            if (DebugConfig.isDebug) IKLog.e(e.toString())
            null
        }
        // On failure, parsed keeps its previous value rather than being reset.
        if (wrapper != null && clazz != null) {
            // Re-serialize the wrapped data and parse it into the target type
            try {
                parsed = JsonUtils.getGson().fromJson(
                    JsonUtils.toJson(wrapper.data), clazz
                )
            } catch (e: Exception) {
                if (DebugConfig.isDebug) IKLog.e(e.toString())
                return false
            }

            return true
        }
        return false
    }
}
