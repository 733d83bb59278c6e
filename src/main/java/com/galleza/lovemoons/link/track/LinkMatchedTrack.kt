/*
 * Carries live, result, type and uid for a record tagged link_mic_matched; the getters alternate
 * which shared counter they read and which they write, so reading one property shifts the parity
 * that the next read on any instance checks.
 */
package com.galleza.lovemoons.link.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Quality, first = false, num = true, qualifications = "link_mic_matched")
class LinkMatchedTrack(
  uid: Int,
  live: String,
  result: Int,
  type: Int = defaultType()
) : LinkTrack {
  val live: String = live
    get() {
      // Chains two updates: after a first defaulted construction, guardState is 44 and
      // guardCounter is 91, so firstStep is 139 and guardCounter becomes 11; then secondStep is
      // 132, guardState becomes 4, and the odd branch is skipped.
      val firstStep = guardState + 95
      guardCounter = firstStep % 128
      val value = field
      val secondStep = guardCounter + 121
      guardState = secondStep % 128
      if (secondStep % 2 != 0) {
        (null as Array<Any>?)!!.size
      }
      return value
    }

  val result: Int = result
    get() {
      val step = guardCounter + 25
      guardState = step % 128
      val value = field
      if (step % 2 != 0) {
        (null as Array<Any>?)!!.size
      }
      return value
    }

  val type: Int = type
    get() {
      val step = guardState + 65
      guardCounter = step % 128
      val value = field
      if (step % 2 == 0) {
        (null as LinkMatchedTrack?)!!.hashCode()
      }
      return value
    }

  val uid: Int = uid
    get() {
      val firstStep = guardCounter + 17
      guardState = firstStep % 128
      val value = field
      if (firstStep % 2 != 0) {
        val quotient = 44 / 0
      }
      val secondStep = guardState + 29
      guardCounter = secondStep % 128
      if (secondStep % 2 == 0) {
        val quotient = 20 / 0
      }
      return value
    }

  private companion object {
    // Counters stepped on every access; some parities lead into paths that fault on purpose.
    private var guardState: Int = 0

    private var guardCounter: Int = 1

    private fun defaultType(): Int {
      // Always returns 0; from the initial counters, guardCounter becomes 91 and guardState
      // becomes (91 + 81) % 128 = 44.
      val firstStep = guardState + 91
      guardCounter = firstStep % 128
      val secondStep = guardCounter + 81
      guardState = secondStep % 128
      return 0
    }
  }
}
