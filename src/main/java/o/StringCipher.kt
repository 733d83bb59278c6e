/*
 * Each method passes its arguments on to CipherStandIn. The key and data forms (decode, decrypt,
 * unscramble) return CipherStandIn.headed. The block forms hand the block and key array to
 * mixBlock, and the pair form hands the pair and its four key chars to mixPair.
 */
package o

/**
 * Stand-in for the missing StringCipher: it decodes nothing; see CipherStandIn.
 */
object StringCipher {

    @JvmStatic
    fun decode(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun decrypt(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)

    @JvmStatic
    fun decrypt(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    @JvmStatic
    fun decryptBlock(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    @JvmStatic
    fun decryptBlock(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    @JvmStatic
    fun process(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    @JvmStatic
    fun unscramble(key: Long, data: CharArray?): CharArray = CipherStandIn.headed(key, data)
}
