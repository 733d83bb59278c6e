/*
 * Exposes the ModelStore singleton as a mutable property reference: reading goes through
 * ModelStore.getInstance and writing through ModelStore.setInstance, so the reference never holds
 * a value of its own. The property names given to the base class, and the name in the error, come
 * from decodeName.
 */
package com.galleza.lovemoons.repository.user

import o.CipherUtil
import common.ModelStore
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ModelStoreInstanceReference(receiver: ModelStore.Instance?) : MutablePropertyReference0Impl(receiver, ModelStore.Instance::class.java,
    decodeName(charArrayOf()).intern(), decodeName(charArrayOf()).intern(),
    0
) {

    /**
     * A null instance makes this throw the uninitialized-property exception, so a read either gets
     * a set instance or fails.
     */
    override fun get(): Any? {
        val instance = ModelStore.getInstance()
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException(decodeName(charArrayOf()).intern())
        }
        return instance
    }

    /**
     * The value is cast to ModelStore?, so a value of any other type throws ClassCastException
     * here.
     */
    override fun set(value: Any?) {
        ModelStore.setInstance(value as ModelStore?)
    }

    companion object {

        private var firstKey: Char = 50250.toChar()
        private var secondKey: Char = 2452.toChar()
        private var thirdKey: Char = 40254.toChar()
        private var fourthKey: Char = 56926.toChar()

        // Decodes the chars pairwise; the first decoded char holds the length of the result.
        @JvmStatic
        private fun decodeName(name: CharArray): String {
            val out = CharArray(name.size)
            val buffer = CharArray(2)
            var index = 0
            // Works on two chars at a time and reads name[index + 1], so the input needs an even
            // length; each pair is transformed with the four key chars.
            while (index < name.size) {
                buffer[0] = name[index]
                buffer[1] = name[index + 1]
                CipherUtil.transform(buffer, firstKey, secondKey, thirdKey, fourthKey)
                out[index] = buffer[0]
                out[index + 1] = buffer[1]
                index += 2
            }
            val len = out[0].toInt()
            // For decoded chars [3, x, y, z, w] this returns "xyz": it takes len chars after the
            // first, and any chars past them are dropped.
            return String(out, 1, len)
        }
    }
}
