package o

/**
 * Stand-in for the missing StringDecoder: it decodes nothing; see CipherStandIn.
 */
object StringDecoder {

    @JvmStatic
    fun decode(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun decode(text: String?, key: String?): String = text.orEmpty()

    @JvmStatic
    fun decodeChars(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)
}
