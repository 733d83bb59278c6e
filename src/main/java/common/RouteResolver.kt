package common

import o.DropDownListView

/**
 * Where RouterActivity finds the route registry: DropDownListView's Launcher, which the DropDownListView module
 * fills with the route handlers when the app is created.
 */
object RouteResolver {

    @JvmStatic
    val router: DropDownListView.Launcher
        get() = DropDownListView.Launcher
}
