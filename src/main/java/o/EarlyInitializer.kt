package o

/**
 * A start step AppInitializer takes first. Nothing in the tree says what it sets up, so here it sets up nothing.
 */
object EarlyInitializer {
    @JvmStatic
    fun init() {
    }
}
