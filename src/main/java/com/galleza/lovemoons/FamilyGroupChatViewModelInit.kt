/*
 * Supplies a ViewModelProvider.Factory that builds FamilyGroupChatViewModel instances; callers get
 * the factory by invoking this singleton as a function.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.model.FamilyGroupChatViewModel
import androidx.lifecycle.ViewModelProvider as ModelProvider
import androidx.lifecycle.ViewModel as ScreenModel

internal object FamilyGroupChatViewModelInit : Function0<ModelProvider.Factory> {

    private var stateA: Int = 1

    private var stateB: Int = 0

    // Counters of the created factory
    private var factoryStateA: Int = 0

    private var factoryStateB: Int = 1

    /**
     * Runs once for the singleton: stateA starts at 1, so step is 34, stateB becomes 34 and the
     * even step skips the throw.
     */
    init {
        val step = stateA + 33
        stateB = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun invoke(): ModelProvider.Factory {
        // stateB is written only in init, so step is 41 on every call and the odd value always
        // reaches the return.
        val step = stateB + 7
        stateA = step % 128
        val factory = object : ModelProvider.Factory {
            override fun <T : ScreenModel> create(modelClass: Class<T>): T {
                // A fresh model is built on each create call, whatever modelClass is requested.
                val model = FamilyGroupChatViewModel()
                factoryStateB = (factoryStateA + 73) % 128
                return model as T
            }
        }
        stateA = (stateB + 97) % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return factory
    }
}
