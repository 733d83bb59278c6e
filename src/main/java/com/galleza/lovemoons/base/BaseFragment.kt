/*
 * Base fragment that removes one computed key from the incoming bundle before view state is
 * restored, records how far the view lifecycle has progressed, skips saving instance state and
 * offers overridable hooks for a flag and back-key handling. The removed key's name is built by
 * the companion decode routine and interned before use.
 */
package com.galleza.lovemoons.base

import android.mtp.MtpConstants
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Starts at 0, becomes 1 once onViewCreated returns or throws and 2 once onDestroyView does.
     */
    private var lifecycleStep = 0

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Drops a stored entry before the state is restored
        savedInstanceState?.apply {
            // Runs before super so the framework never sees the removed entry during restoration.
            remove(
                decode(
                    11 - TextUtils.getOffsetAfter("", 0),
                    charArrayOf(),
                    Process.getElapsedCpuTime().compareTo(0L) + 24,
                    !MtpConstants.isAbstractObject(0),
                    ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 165
                ).intern()
            )
        }
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The finally block records the step even if the superclass call throws.
        try {
            super.onViewCreated(view, savedInstanceState)
        } finally {
            lifecycleStep = 1
        }
    }

    override fun onDestroyView() {
        try {
            super.onDestroyView()
        } finally {
            lifecycleStep = 2
        }
    }

    // Fragment state is not saved here
    override fun onSaveInstanceState(outState: Bundle) {
    }

    open fun isFlagEnabled(): Boolean = false

    /** Lets the fragment take the back key; true when it did. */
    open fun onBackPressed(): Boolean = false

    companion object {
        /**
         * Subtracted after bits is added, so each char shifts by bits minus this value.
         */
        private var decodeOffset = 62

        // Shifts each char, rotates the result by step and optionally reverses it
        private fun decode(step: Int, skip: CharArray, range: Int, equality: Boolean, bits: Int): String {
            val decoded = CharArray(range)
            for (index in 0 until range) {
                decoded[index] = skip[index].toInt().plus(bits).toChar()
                decoded[index] = decoded[index].toInt().minus(decodeOffset).toChar()
            }
            // Left-rotates by step, which must not exceed range; for example, range 5 and step 2
            // turn abcde into cdeab.
            if (step > 0) {
                val copy = CharArray(range)
                System.arraycopy(decoded, 0, copy, 0, range)
                System.arraycopy(copy, 0, decoded, range - step, step)
                System.arraycopy(copy, step, decoded, 0, range - step)
            }
            if (equality) {
                val reversed = CharArray(range)
                for (index in 0 until range) {
                    reversed[index] = decoded[range - index - 1]
                }
                return String(reversed)
            }
            return String(decoded)
        }
    }
}
