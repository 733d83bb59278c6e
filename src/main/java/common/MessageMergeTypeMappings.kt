/*
 * Builds a lookup table that maps each MessageMergeType ordinal to a small case number for
 * switch-style dispatch. The table is filled once, when the companion is first initialized.
 */
package common

import com.galleza.lovemoons.strategy.MessageMergeType

/**
 * Maps [MessageMergeType] values to switch indices.
 */
class MessageMergeTypeMappings {

    companion object {
        private var parity: Int = 0

        @JvmField
        val `$SwitchMap$com$galleza$lovemoons$strategy$MessageMergeType`: IntArray

        private var counter: Int = 0

        init {
            counter = 1
            val types = MessageMergeType.values()
            `$SwitchMap$com$galleza$lovemoons$strategy$MessageMergeType` = IntArray(types.size)
            // FIRST, UPDATE and HISTORT get 1, 2 and 3; any other ordinal stays 0, since a new
            // IntArray starts zeroed.
            `$SwitchMap$com$galleza$lovemoons$strategy$MessageMergeType`[MessageMergeType.FIRST.ordinal] = 1
            `$SwitchMap$com$galleza$lovemoons$strategy$MessageMergeType`[MessageMergeType.UPDATE.ordinal] = 2
            `$SwitchMap$com$galleza$lovemoons$strategy$MessageMergeType`[MessageMergeType.HISTORT.ordinal] = 3
            val step = parity + 11
            counter = step % 128
            // Parity is still 0 here, so step is 11, which is odd, and this branch is skipped.
            if (step % 2 == 0) {
                // Fails with a NullPointerException when reached.
                (null as Array<Any>?)!!.size
            }
        }
    }
}
