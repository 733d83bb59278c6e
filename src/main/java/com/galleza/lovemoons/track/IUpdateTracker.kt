/*
 * Marker interface with no members that passes ProguardKeep on to its implementers.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep

interface IUpdateTracker : ProguardKeep
