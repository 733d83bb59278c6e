package o

/**
 * A dialog that DialogQueueManager shows when its turn in the queue comes.
 */
interface QueueDialog {
    fun show()
}
