/*
 * Rx predicate that passes only strings that are neither null nor whitespace-only.
 */
package com.galleza.lovemoons.search

import rx.functions.Func1

internal object NonBlankFilter : Func1<String?, Boolean> {
    override fun call(input: String?): Boolean {
        return !input.isNullOrBlank()
    }
}
