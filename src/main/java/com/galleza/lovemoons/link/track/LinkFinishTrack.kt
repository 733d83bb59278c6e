/*
 * Carries uid, live, result, type and from for a record tagged link_mic_finish, plus three public
 * reason strings, and each getter moves two counters shared by every instance before it returns
 * its stored value. The companion's init sets the counters once, before any default argument is
 * computed, and the defaults are evaluated in parameter order, type first and then from.
 */
package com.galleza.lovemoons.link.track

import com.quavatro.inke.base.track.LogType
import common.TrackEvent

@TrackEvent(type = LogType.Quality, first = false, num = true, qualifications = "link_mic_finish")
class LinkFinishTrack(
  uid: Int,
  live: String,
  result: Int,
  type: Int = defaultType(),
  from: String = defaultFrom()
) : LinkTrack {
  val uid: Int = uid
    get() {
      val step = guardState + 19
      guardCounter = step % 128
      val value = field
      if (step % 2 == 0) {
        (null as Array<Any>?)!!.size
      }
      return value
    }

  val live: String = live
    get() {
      val firstStep = guardState + 69
      guardCounter = firstStep % 128
      val value = field
      // Only this write lasts, so guardCounter ends at (guardState + 19) % 128.
      val secondStep = guardState + 19
      guardCounter = secondStep % 128
      return value
    }

  val result: Int = result
    get() {
      val step = guardState + 21
      guardCounter = step % 128
      val value = field
      if (step % 2 == 0) {
        (null as LinkFinishTrack?)!!.hashCode()
      }
      return value
    }

  val type: Int = type
    get() {
      val firstStep = guardState + 69
      guardCounter = firstStep % 128
      val value = field
      val secondStep = guardState + 109
      guardCounter = secondStep % 128
      return value
    }

  val from: String = from
    get() {
      val step = guardState + 33
      guardCounter = step % 128
      val value = field
      if (step % 2 == 0) {
        val quotient = 64 / 0
      }
      return value
    }

  companion object {
    const val REASON_TIMEOUT: String = "\u8fde\u9ea6\u65f6\u95f4\u7ed3\u675f\u6302\u65ad"

    const val REASON_INCOMING_CALL: String = "\u6709\u7535\u8bdd\u547c\u5165\u6302\u65ad"

    const val REASON_INITIATIVE: String = "\u7528\u6237\u4e3b\u52a8\u6302\u65ad"

    // Counters stepped on every access; some parities lead into paths that fault on purpose.
    private var guardCounter: Int = 1

    private var guardState: Int = 0

    init {
      // Runs once when the class initializes: step is 1 + 15 = 16, so guardState becomes 16 and
      // the odd branch is skipped.
      val step = guardCounter + 15
      guardState = step % 128
      if (step % 2 != 0) {
        (null as Array<Any>?)!!.size
      }
    }

    private fun defaultType(): Int {
      // On a first construction with no earlier reads, step is 1 + 121 = 122, which is even, so
      // guardState becomes 122 and type defaults to 0.
      val step = guardCounter + 121
      guardState = step % 128
      return if (step % 2 != 0) 1 else 0
    }

    private fun defaultFrom(): String {
      val firstStep = guardState + 125
      guardCounter = firstStep % 128
      // Continuing that trace, guardCounter becomes (122 + 49) % 128 = 43, and the first write is
      // replaced.
      val secondStep = guardState + 49
      guardCounter = secondStep % 128
      return ""
    }
  }
}
