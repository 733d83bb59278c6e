package o

/**
 * A start step AppInitializer takes with a configuration (ModuleConfig.DEFAULT). Nothing in the tree says what it
 * sets up, so here it only keeps the configuration it was given.
 */
object ModuleInitializer {
    @JvmStatic
    var config: ModuleConfig? = null
        private set

    @JvmStatic
    fun init(config: ModuleConfig) {
        this.config = config
    }
}

/** The configuration AppInitializer hands ModuleInitializer. */
class ModuleConfig private constructor() {
    companion object {
        @JvmField
        val DEFAULT = ModuleConfig()
    }
}
