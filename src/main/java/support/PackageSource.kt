package support

/** Something that loads a package's data when asked (PackageBeanSuspendLambda awaits it). */
interface PackageSource {
    suspend fun load(): Any?
}
