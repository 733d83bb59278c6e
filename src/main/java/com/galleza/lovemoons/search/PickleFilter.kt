/*
 * Rx predicate that passes a string only when the set returned by Pickles.getDefaultPickle()
 * contains it.
 */
package com.galleza.lovemoons.search

import com.quavatro.ingkee.mechanism.config.Pickles

import rx.functions.Func1

internal object PickleFilter : Func1<String?, Boolean> {
    override fun call(input: String?): Boolean {
        return Pickles.getDefaultPickle().contains(input)
    }
}
