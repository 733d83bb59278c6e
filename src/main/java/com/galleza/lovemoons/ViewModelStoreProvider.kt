/*
 * Produces a ViewModelStore either from a ComponentActivity or from the owner that a producer
 * lambda returns, fitting the () -> ViewModelStore shape. Each public constructor sets exactly one
 * of the two private fields, and invoke tests the producer first, falling back to the activity's
 * store through createStore. The companion counters stay in 0..127, are shared by every instance
 * and change on each call; on the activity path their parity decides whether invoke throws on
 * purpose.
 */
package com.galleza.lovemoons

import android.view.ViewConfiguration
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import o.CharCipher as IntKeyCipher

class ViewModelStoreProvider private constructor(
    private val componentActivity: ComponentActivity?,
    private val producer: (() -> ViewModelStoreOwner)?
) : () -> ViewModelStore {

    constructor(activity: ComponentActivity) : this(activity, null)

    constructor(ownerProducer: () -> ViewModelStoreOwner) : this(null, ownerProducer)

    /**
     * Both accessors use !!, so activity only works for an instance built from an activity, and
     * ownerProducer only for one built from a producer.
     */
    private val activity: ComponentActivity
        get() = componentActivity!!

    val ownerProducer: () -> ViewModelStoreOwner
        get() = producer!!

    fun createStore(): ViewModelStore {
        val step = index + 29
        counter = step % 128
        val store = activity.viewModelStore
        val next = counter + 57
        index = next % 128
        return store
    }

    override fun invoke(): ViewModelStore {
        // A producer takes priority, and it is called again on every invoke to fetch the owner's
        // store.
        if (producer != null) {
            val i = counterB + 87
            counterA = i % 128
            val store = if (i % 2 != 0) ownerProducer().viewModelStore.also {
                decode(IntArray(0), 109 / (ViewConfiguration.getScrollBarSize() % 100))
            } else ownerProducer().viewModelStore.also {
                decode(IntArray(0), (ViewConfiguration.getScrollBarSize() shr 8) + 30)
            }
            counterB = (counterA + 109) % 128
            return store
        }
        // Worked trace from the initial values: counter 1 gives step 54, so index becomes 54 and
        // the even branch runs createStore, which sets counter to 83 and index to (83 + 57) % 128
        // = 12.
        val step = counter + 53
        index = step % 128
        val store: ViewModelStore
        if (step % 2 == 0) {
            store = createStore()
        } else {
            store = createStore()
            // Integrity trap: fails on purpose when the counter parity is off
            (null as Array<Any>?)!!.size
        }
        return store
    }

    private companion object {
        private var index = 0
        private var counter = 1
        private var counterA = 0
        private var counterB = 1
        private val tableC = IntArray(0)

        // Decodes packed int pairs into a string of the given length
        private fun decode(data: IntArray, length: Int): String {
            val intArray: IntArray = data
            val chars = CharArray(4)
            // Ints are read two at a time and each is split into its high and low 16 bits, so
            // every pair yields four chars and the output holds twice as many chars as ints; data
            // must have an even length.
            val resultChars = CharArray(intArray.size shl 1)
            val tableLocal = tableC.copyOf()
            counterA = (counterB + 1) % 128
            run {
                var i = 0
                while (i < intArray.size) {
                    counterA = (counterB + 91) % 128
                    chars[0] = intArray[i].shr(16).toChar()
                    chars[1] = intArray[i].toChar()
                    chars[2] = intArray[i + 1].shr(16).toChar()
                    chars[3] = intArray[i + 1].toChar()
                    IntKeyCipher.transform(chars, tableLocal, false)
                    resultChars[i shl 1] = chars[0]
                    resultChars[(i shl 1) + 1] = chars[1]
                    resultChars[(i shl 1) + 2] = chars[2]
                    resultChars[(i shl 1) + 3] = chars[3]
                    i += 2
                    counterA = (counterB + 87) % 128
                }
            }
            return String(resultChars, 0, length)
        }
    }
}
