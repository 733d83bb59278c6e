package com.galleza.lovemoons.link.view

import android.app.Activity
import android.content.Context
import o.UriRouter
import o.SchemeChecks

/** A route of the app, by its host (LinkVideoClickListener's is game_iframe). */
class Scheme(val host: String)

/** Makes a [Scheme] the app's route URI, which the tree's router (o/UriRouter) opens. */
object SchemeManager {

    class Route(private val uri: String) {
        fun launch(context: Context) {
            if (context is Activity) UriRouter.launch(context, uri)
        }
    }

    fun parseAndPutQueue(context: Context, scheme: Scheme) = Route(SchemeChecks.localMeetScheme + "://" + scheme.host)
}
