/*
 * Marker type, kept by ProguardKeep, that DiscoverItemShowTrack implements.
 */
package com.galleza.lovemoons.discover.track

import com.quavatro.ingkee.base.utils.ProguardKeep

interface IDiscoverTracker : ProguardKeep
