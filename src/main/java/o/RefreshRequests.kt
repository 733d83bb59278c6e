package o

/** A request that a screen show its data again (view/RefreshAction makes one for the profile). */
class RefreshRequests private constructor() {
    companion object {
        fun create() = RefreshRequests()
    }
}
