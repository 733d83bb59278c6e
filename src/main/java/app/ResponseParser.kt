package app

import org.json.JSONObject

/** Reads a response's text into a result (JsonBeanParser); false when it can't. */
abstract class ResponseParser {
    abstract fun parse(content: String, errObject: JSONObject): Boolean
}
