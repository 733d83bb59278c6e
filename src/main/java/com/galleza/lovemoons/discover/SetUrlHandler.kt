package com.galleza.lovemoons.discover

/** What refreshes the discover screen's lists (RefreshLambda runs it for [fragment]). */
class SetUrlHandler internal constructor(internal val fragment: DiscoverFragment)
