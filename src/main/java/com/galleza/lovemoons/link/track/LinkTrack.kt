package com.galleza.lovemoons.link.track

import com.quavatro.ingkee.base.utils.ProguardKeep

/** Marker of the 1-to-1 link's track beans (o.TrackReporter.report sends them). */
interface LinkTrack : ProguardKeep
