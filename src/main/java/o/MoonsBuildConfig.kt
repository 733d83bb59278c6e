package o

/** The build's switches that the route's module check (ModuleCheckCallback) reads; none is on in this build. */
object MoonsBuildConfig {

    val spiInfoRsp = BuildSwitch(false)

    class BuildSwitch(private val on: Boolean) {
        fun calling(): Boolean = on
    }
}
