/*
 * Keeps pending DialogAction entries in a priority queue and shows them one at a time. enqueue
 * adds an entry and starts processNext only when nothing is in progress, which is when ready is
 * true. processNext polls the entry with the lowest priority value and builds its dialog in a
 * coroutine against the current FragmentActivity. It then shows that dialog on the main thread.
 * ready is cleared while a dialog is in flight and set again only when processNext finds the queue
 * empty, so showNext must follow each closed dialog.
 */
package o

import common.LogFormatter as LogText
import com.quavatro.ingkee.logger.IKLog
import java.util.PriorityQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.fragment.app.FragmentActivity
import app.AppLifecycleHelper

object DialogQueueManager {

    private var keyA: Char = '\u0000'
    private var keyB: Char = '\u0000'
    private var keyC: Char = '\u0000'
    private var keyD: Char = '\u0000'
    private var counter = 1
    private val comparator: Comparator<DialogAction>
    private val queue: PriorityQueue<DialogAction>
    private var ready: Boolean
    private var flag: Int

    init {
        initKeys()
        comparator = QueueOrderComparator
        // The order comes from QueueOrderComparator, so poll returns the smallest priority first:
        // an entry with priority 1 comes out before one with 5.
        queue = PriorityQueue(11, comparator)
        ready = true
        val seed = counter + 89
        flag = seed % 128

        if (seed % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    private fun initKeys() {
        keyD = 10801.toChar()
        keyB = 45555.toChar()
        keyA = 7921.toChar()
        keyC = 13127.toChar()
    }


    fun enqueue(dialog: DialogAction) {
        val seed = counter + 47
        flag = seed % 128
        queue.add(dialog)
        // A dialog is already in flight, so the new entry waits until a later showNext reaches it.
        if (!ready) {
            return
        }

        val next = flag + 51
        counter = next % 128
        // Cleared before processNext, so an enqueue arriving meanwhile only queues its entry and
        // starts no second dialog.
        ready = false
        processNext()
    }

    /** The dialog of [priority] has closed (or had nothing to show): the next one in the queue gets its turn. */
    fun showNext(priority: Int) = processNext()

    private fun processNext() {
        if (queue.isEmpty()) {
            val seed = counter + 13
            flag = seed % 128
            IKLog.i(LogText.format(decode(charArrayOf()).intern()))
            ready = true
            return
        }
        IKLog.i(LogText.format(decode(charArrayOf()).intern()))
        val createDialogAction = queue.poll().createDialogAction
        GlobalScope.launch(Dispatchers.Default) {
            val topActivity: FragmentActivity? = AppLifecycleHelper.currentActivity as? FragmentActivity
            // With no FragmentActivity in front, the polled entry is dropped and the next one is
            // tried on the main thread.
            if (topActivity == null) return@launch withContext(Dispatchers.Main) { processNext() }
            val queueDialog = withContext(Dispatchers.Main) {
                QueueDialogCoroutine(createDialogAction, topActivity).run(this)
            }
            withContext(Dispatchers.Main) {
                DialogQueueAction(queueDialog).run()
            }
        }
        val seed = counter + 117
        flag = seed % 128
    }


    /** Decrypts the characters two at a time; the first result char holds the text length. */
    private fun decode(cs: CharArray): String {
        // cs must hold pairs of characters; the loop reads cs[index + 1], so the length must be
        // even.
        if (cs.isEmpty()) return String(cs)
        val result = CharArray(cs.size)
        val pair = CharArray(2)

        val seed = flag + 69
        counter = seed % 128

        var index = 0
        while (index < cs.size) {
            val step = flag + 125
            counter = step % 128
            pair[0] = cs[index]
            pair[1] = cs[index + 1]
            NestedScrollView.getNum(pair, keyA, keyC, keyB, keyD)
            result[index] = pair[0]
            result[index + 1] = pair[1]
            index += 2
        }
        // The first decrypted char's code is the length. For example, code 3 takes result[1]
        // through result[3].
        return String(result, 1, result[0].code)
    }
}
