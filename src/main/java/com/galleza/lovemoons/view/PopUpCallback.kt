/*
 * Provides a shared no-argument callback with an empty invoke, usable wherever a () -> Unit is
 * expected.
 */
package com.galleza.lovemoons.view

internal object PopUpCallback : (() -> Unit) {
    override fun invoke() {
    }
}
