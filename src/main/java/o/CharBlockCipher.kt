/*
 * Each method passes its arguments on to one CipherStandIn function and returns nothing. The block
 * forms hand the block and key to mixBlock, so any result is what that function does with the
 * arrays passed.
 */
package o

/**
 * Stand-in for the missing CharBlockCipher: it decodes nothing; see CipherStandIn.
 */
object CharBlockCipher {

    @JvmStatic
    fun decodeBlock(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    @JvmStatic
    fun decrypt(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    /**
     * This is the one form that takes four separate key chars rather than a key array; it goes to
     * mixPair.
     */
    @JvmStatic
    fun decrypt(pair: CharArray, k0: Char, k1: Char, k2: Char, k3: Char) {
        CipherStandIn.mixPair(pair, k0, k1, k2, k3)
    }

    @JvmStatic
    fun process(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    @JvmStatic
    fun transform(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }

    @JvmStatic
    fun transformBlock(block: CharArray, key: IntArray, encrypt: Boolean) {
        CipherStandIn.mixBlock(block, key)
    }
}
