/*
 * Empty marker type that the three event classes implement, inheriting ProguardKeep.
 */
package com.galleza.lovemoons.voice.track

import com.quavatro.ingkee.base.utils.ProguardKeep

interface IVoiceCardTracker : ProguardKeep
