/*
 * Wraps the input's content for this queue, then visits fetched items the wrapper already holds,
 * if notify is set.
 */
package o

open class Queue<T : Item>(
    val uniqueId: String = "",
    private val notify: Boolean = true
) : Base() {
    override fun process(
        mode: Output,
        ratio: ZoomRatio<*>
    ): Output = resolveUrl(mode as Wrapper<T>, ratio as Visitor<T>)

    open fun resolveUrl(
        nullable: Wrapper<T>,
        resolve: Visitor<T>
    ): Wrapper<T> = Wrapper<T>(nullable.getContent(), this).apply {
        val url = getItems(this@Queue.uniqueId)
        // An empty fetch returns the new wrapper unchanged.
        if (url.isEmpty()) return@apply
        // Items already present in the result are marked with id -1
        url.forEach { if (this.hasId(it.getId())) it.setId(-1L) }
        // With notify false, takeIf yields null, so nothing is visited.
        url.takeIf { notify }
            ?.forEach { if (it.getId() == -1L) resolve.visit(it) }

    }
}
