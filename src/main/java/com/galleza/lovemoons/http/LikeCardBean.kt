/*
 * Carries two nullable relation values read from JSON under Gson names, and exposes them as
 * booleans that treat null as false. Equality and hash follow both fields. The text form joins
 * them with pieces decoded two chars at a time through CharPairCipher under four fixed keys.
 */
package com.galleza.lovemoons.http

import o.CharPairCipher
import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

data class LikeCardBean(
  @SerializedName(value = "heartbeat_played") val heartbeatPlayed: Int?,
  @SerializedName(value = "user_relation") val userRelation: Int?
) : ProguardKeep {
  /**
   * 是否已经强X过了
   */
  val isHeartBeatPlayed: Boolean
    get() = this.heartbeatPlayed?.let {
      (it == 1)
    } ?: false

  /**
   * 是否双向喜欢，已Match
   */
  val isLikeEach: Boolean
    get() = this.userRelation?.let {
      (it == 3)
    } ?: false

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other is LikeCardBean) {
      return this.heartbeatPlayed == other.heartbeatPlayed
          && this.userRelation == other.userRelation
    }
    return false
  }

  override fun hashCode(): Int {
    // A null field hashes as 0, so when both fields are null the result is 0*31+0 = 0.
    var result = heartbeatPlayed?.hashCode() ?: 0
    result = 31 * result + (userRelation?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return decode(charArrayOf()).intern() +
      heartbeatPlayed +
      decode(charArrayOf()).intern() +
      userRelation +
      decode(charArrayOf()).intern()
  }

  companion object {
    private const val FIRST_KEY: Char = '\ua745'

    private const val SECOND_KEY: Char = '\ufb91'

    private const val THIRD_KEY: Char = '\uafe0'

    private const val FOURTH_KEY: Char = '\u786d'

    /**
     * Decodes [encoded] two chars at a time; the first decoded char holds
     * the length of the resulting string.
     */
    private fun decode(encoded: CharArray): String {
      val decoded = CharArray(encoded.size)
      val pair = CharArray(2)
      var index = 0
      // Reads two chars per step, so the input must have an even size.
      while (index < encoded.size) {
        pair[0] = encoded[index]
        val next = index + 1
        pair[1] = encoded[next]
        // Transforms the pair in place, and the results are written back at the same two
        // positions.
        CharPairCipher.transform(pair, FIRST_KEY, SECOND_KEY, THIRD_KEY, FOURTH_KEY)
        decoded[index] = pair[0]
        decoded[next] = pair[1]
        index += 2
      }
      // The first decoded char holds the length, and the text starts at index 1, so a leading char
      // of code 3 yields the next three chars.
      val length = decoded[0]
      return String(decoded, 1, length.code)
    }
  }
}
