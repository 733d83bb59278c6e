package o

/**
 * A start step AppInitializer takes after the login listener (SearchView.getFirst()). Nothing in the tree says
 * what it sets up, so here it sets up nothing.
 */
object SearchView {
    @JvmStatic
    fun getFirst() {
    }
}
