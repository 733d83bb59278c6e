/*
 * Carries uid, live, result and type for a record tagged link_mic_enter_room, and each getter also
 * advances two counters shared by every instance, so the counter values depend on the order of all
 * earlier reads.
 */
package com.galleza.lovemoons.link.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Quality, first = false, num = true, qualifications = "link_mic_enter_room")
class LinkEnterTrack(
  uid: Int,
  live: String,
  result: Int,
  type: Int = defaultType()
) : LinkTrack {
  val uid: Int = uid
    get() {
      // With guardState at its initial 0, step is 109, which is odd, so guardCounter becomes 109
      // and the parity branch is skipped.
      val step = guardState + 109
      guardCounter = step % 128
      val value = field
      if (step % 2 == 0) {
        (null as LinkEnterTrack?)!!.hashCode()
      }
      return value
    }

  val live: String = live
    get() {
      val step = guardState + 115
      guardCounter = step % 128
      val value = field
      if (step % 2 == 0) {
        (null as LinkEnterTrack?)!!.hashCode()
      }
      return value
    }

  val result: Int = result
    get() {
      val firstStep = guardState + 125
      guardCounter = firstStep % 128
      val value = field
      // Only this second write lasts, leaving guardCounter at (guardState + 115) % 128.
      val secondStep = guardState + 115
      guardCounter = secondStep % 128
      return value
    }

  val type: Int = type
    get() {
      val firstStep = guardCounter + 55
      guardState = firstStep % 128
      val value = field
      val secondStep = guardCounter + 79
      guardState = secondStep % 128
      return value
    }

  private companion object {
    // Counters stepped on every access; some parities lead into paths that fault on purpose.
    private var guardState: Int = 0

    private var guardCounter: Int = 1

    private fun defaultType(): Int {
      val step = guardCounter + 85
      guardState = step % 128
      // Yields 1 when step is odd and 0 when it is even; from the initial guardCounter of 1, step
      // is 86, so type defaults to 0.
      return (if (step % 2 == 0) 1 else 0) xor 1
    }
  }
}
