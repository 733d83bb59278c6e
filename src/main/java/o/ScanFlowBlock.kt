/*
 * Pages through cursorBlock on the IO dispatcher, passing page indexes 0, 1, 2 and so on through a
 * shared IntRef. It emits each non-empty page and stops at the first empty one.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class ScanFlowBlock(
	internal val cursorBlock: suspend (CoroutineScope, Int) -> List<Any>,
	private val flowCollector: FlowCollector<List<Any>>
) {

	suspend fun run() {
        val page = Ref.IntRef().apply { element = 0 }
        while (true) {
            val rows = withContext(Dispatchers.IO) {
                ScanRetryBlock(this@ScanFlowBlock, page).invoke(this)
            }
            if (rows.isNotEmpty()) {
                flowCollector.emit(rows)
            }
            // Pages of 3, 3 and 0 rows emit twice.
            page.element++
            if (rows.isEmpty()) {
                break
            }
        }
    }
}
