package o

/**
 * Stand-in for the missing XorCipher: it decodes nothing; see CipherStandIn.
 */
object XorCipher {

    @JvmStatic
    fun decode(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun unpack(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)
}
