/*
 * Holds three boolean feature switches backed by PreferenceStore entries and shared through one
 * lazily created singleton. Construction loads each switch from its stored entry, with true as the
 * fallback, into a cached field. Setters write the entry first and then the field, so the getters
 * read only the cache. Preference keys and log text are kept as encoded char arrays and decoded
 * and interned at each use.
 */
package o

import com.quavatro.ingkee.logger.IKLog

/**
 * The constructor is private, so the only instance comes from instance.
 */
class DebugFlags private constructor() {

    private var featureOne: Boolean = true
    private var featureTwo: Boolean = true
    private var featureThree: Boolean = true

    init {
        initFeatures()
    }

    private fun initFeatures() {
        // Falls back to true when nothing is stored under the key.
        featureOne = PreferenceStore.booleanEntry(decode(charArrayOf()).intern(), true).value
        featureTwo = PreferenceStore.booleanEntry(decode(charArrayOf()).intern(), true).value
        featureThree = PreferenceStore.booleanEntry(decode(charArrayOf()).intern(), true).value
        IKLog.i(decode(charArrayOf()).intern(), decode(charArrayOf()).intern() + featureTwo, *arrayOf<Any>())
    }
    fun setFeatureOne(value: Boolean) {
        // The default here is the opposite of value, and setValue then stores value itself.
        PreferenceStore.booleanEntry(decode(charArrayOf()).intern(), !value).setValue(value)
        featureOne = value
    }
    fun isFeatureOne(): Boolean = featureOne

    fun setFeatureTwo(value: Boolean) {
        PreferenceStore.booleanEntry(decode(charArrayOf()).intern(), !value).setValue(value)
        featureTwo = value
    }
    fun isFeatureTwo(): Boolean {
        // Logs the cached value on every read.
        IKLog.i(decode(charArrayOf()).intern(), decode(charArrayOf()).intern() + featureTwo, *arrayOf<Any>())
        return featureTwo
    }

    fun applyFeatureTwoHelper(value: Boolean) {
        PreferenceStore.booleanEntry(decode(charArrayOf()).intern(), value)
    }

    fun setFeatureThree(value: Boolean) {
        PreferenceStore.booleanEntry(decode(charArrayOf()).intern(), !value).setValue(value)
        featureThree = value
    }
    fun isFeatureThree(): Boolean {
        IKLog.i(decode(charArrayOf()).intern(), decode(charArrayOf()).intern() + featureThree, *arrayOf<Any>())
        return featureThree
    }
    /**
     * Reads the store on each call, with false as the fallback, and is not cached.
     */
    fun readHelperFlag(): Boolean { return PreferenceStore.booleanEntry(decode(charArrayOf()).intern(), false).value }

    companion object {
        private const val STRING_SEED = 4179520630969562641L

        /**
         * Built on first access under a lock, so concurrent first callers share one object.
         */
        val instance: DebugFlags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DebugFlags()
        }

        // The first char is the key; every following char is XOR-ed with its index times the key and with STRING_SEED.
        private fun decode(chars: CharArray): String {
            // The array must hold at least the key char.
            val key = chars[0]
            val decoded = CharArray(chars.size - 1)
            var index = 1
            while (index < chars.size) {
                // Only the low 16 bits of STRING_SEED matter, since toChar keeps 16 bits.
                decoded[index - 1] = ((chars[index].code xor index * key.code).toLong() xor STRING_SEED).toInt().toChar()
                index++
            }
            return String(decoded)
        }
    }
}
