package common

import o.UriRouter

/**
 * Where RouterActivity finds the route registry: UriRouter's Launcher, which the UriRouter module
 * fills with the route handlers when the app is created.
 */
object RouteResolver {

    @JvmStatic
    val router: UriRouter.Launcher
        get() = UriRouter.Launcher
}
