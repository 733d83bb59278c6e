package o

/**
 * Stand-in for the missing CipherHelper: it decodes nothing; see CipherStandIn.
 */
object CipherHelper {

    @JvmStatic
    fun prepare(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)
}
