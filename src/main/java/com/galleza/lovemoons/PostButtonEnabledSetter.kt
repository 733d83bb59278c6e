/*
 * Callable that enables or disables each TextView it receives, using the flag fixed at
 * construction.
 */
package com.galleza.lovemoons

import android.widget.TextView

class PostButtonEnabledSetter(val enabled: Boolean): (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.isEnabled = enabled
    }
}
