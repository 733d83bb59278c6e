/*
 * Calls the owner's cursorBlock with the page index read from the shared IntRef at call time.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ScanRetryBlock(
	private val owner: ScanFlowBlock,
	private val times: Ref.IntRef
) {

	suspend operator fun invoke(scope: CoroutineScope): List<Any> {
        val block = this.owner.cursorBlock
        return block(scope, times.element)
    }
}
