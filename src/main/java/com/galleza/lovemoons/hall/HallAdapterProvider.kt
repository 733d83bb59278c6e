/*
 * Each call creates a new HallAdapter inner instance bound to the given fragment.
 */
package com.galleza.lovemoons.hall

class HallAdapterProvider(val hall: HallFragment) : () -> HallFragment.HallAdapter {
    override fun invoke(): HallFragment.HallAdapter = hall.HallAdapter()
}
