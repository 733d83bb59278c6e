/*
 * Refreshes the block list after a removal. When run, it checks the activity's current block list
 * with the adapter's shouldRefresh. Only if that returns true does it load the list into the
 * adapter and report a removal.
 */
package com.galleza.lovemoons

internal class BlockListRemoveRunnable internal constructor(
        private val activity: BlockListActivity
) : Runnable {
    companion object {
        private var counterA: Int = 0
        private var counterB: Int = 1
    }

    override fun run() {
        val counter = counterB + 99
        counterA = counter % 128
        // The adapter and block list are read fresh through the activity's static accessors on
        // each run, so this runnable holds no copy of either.
        if (BlockListActivity.getAdapter(activity).shouldRefresh(BlockListActivity.getBlockList(activity))) {
            val updateCounter = counterB + 79
            counterA = updateCounter % 128
            BlockListActivity.getAdapter(activity).setItems(BlockListActivity.getBlockList(activity))
            // Only position 0 is reported as removed. This relies on setItems having just replaced
            // the adapter's contents on the line above.
            BlockListActivity.getAdapter(activity).notifyItemRemoved(0)
            val endCounter = counterB + 55
            counterA = endCounter % 128
        }
    }
}
