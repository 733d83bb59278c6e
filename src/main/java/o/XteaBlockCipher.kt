package o

/**
 * Stand-in for the missing XteaBlockCipher: it decodes nothing; see CipherStandIn.
 */
object XteaBlockCipher {

    @JvmStatic
    fun process(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }
}
