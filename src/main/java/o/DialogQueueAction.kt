/*
 * Wraps a built QueueDialog and shows it when run; DialogQueueManager calls run on the main
 * dispatcher once the dialog is ready.
 */
package o

class DialogQueueAction internal constructor(private val queueDialog: QueueDialog) {

    fun run() {
        val seed = state + 107
        counter = seed % 128
        val next = counter + 89
        state = next % 128
        queueDialog.show()
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {
        private var counter = 1
        private var state = 0
    }
}
