/*
 * Runs the given source's suspending load and returns whatever it produces.
 */
package com.galleza.lovemoons

import support.PackageSource

internal class PackageBeanSuspendLambda : suspend (PackageSource) -> Any? {

    override suspend fun invoke(source: PackageSource): Any? = source.load()
}
