package o

/**
 * A start step AppInitializer takes after the login listener (PostLoginStartStep.run()). Nothing in the tree says
 * what it sets up, so here it sets up nothing.
 */
object PostLoginStartStep {
    @JvmStatic
    fun run() {
    }
}
