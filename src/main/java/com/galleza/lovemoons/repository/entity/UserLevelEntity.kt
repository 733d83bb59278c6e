/*
 * Holds a user's wealth ("rich") and charm level data as an ObjectBox entity built on
 * MessageRecord, from which uid and the base equals and hashCode come. equals compares uid, both
 * levels and totals, and both show flags, while current values, next diffs, level maxima, titles
 * and images never affect it. Both equals and hashCode also step the companion counters, so each
 * call changes state shared by every instance.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity
import o.MessageRecord

@Entity
class UserLevelEntity : MessageRecord() {
    /**
     * Levels default to 1, while the other numeric fields default to 0.
     */
    var richLevel: Int = 1

    var richTotal: Int = 0

    var richCurrentValue: Int = 0

    var richNextDiff: Int = 0

    var richCurrentLevelMax: Int = 0

    var richLevelTitle: String = ""

    var richImage: String = ""

    var charmLevel: Int = 1

    var charmTotal: Int = 0

    var charmCurrentValue: Int = 0

    var charmNextDiff: Int = 0

    var charmCurrentLevelMax: Int = 0

    var charmLevelTitle: String = ""

    var charmImage: String = ""

    /**
     * The name richShowSate is used as it stands; it pairs with charmShowState.
     */
    var richShowSate: Boolean = false

    var charmShowState: Boolean = false

    /**
     * Sets qualificationsState to (lotteryState + 119) % 128, and the parity of that sum picks the
     * return expression: with lotteryState 0 the sum is 119, which is odd, so the result comes
     * from the uid line below.
     */
    override fun hashCode(): Int {
        val i = lotteryState + 119
        qualificationsState = i % 128
        return if ((if (i % 2 == 0) 98 else 82) != 82) {
            (super.hashCode() shl 94) / uid
        } else {
            super.hashCode() * 31 + uid
        }
    }

    /**
     * Checks fields in a fixed order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        val i = qualificationsState + 123
        // Counters change even when the result is false.
        lotteryState = i % 128
        val i2 = i % 2
        return if (other is UserLevelEntity && super.equals(other)) {
            val uid = other.uid
            val uid1 = this.uid
            if (uid == uid1 && other.richLevel == richLevel) {
                val i = lotteryState + 11
                qualificationsState = i % 128
                val i3 = i % 2
                // The 1/0 and 29/38 ternaries are plain equality tests.
                if (other.richTotal == richTotal && (if (other.charmLevel == charmLevel) 1 else 0) != 0) {
                    val i = lotteryState + 51
                    qualificationsState = i % 128
                    val i4 = i % 2
                    if ((if (other.charmTotal == charmTotal) 29 else 38) == 29) {
                        val i = lotteryState + 71
                        qualificationsState = i % 128
                        if ((if (i % 2 == 0) 92 else 34) != 34) {
                            val charmShowState = other.charmShowState
                            val charmShowState1 = this.charmShowState
                            val length = (null as Array<Any>?)!!.size
                            if ((if (charmShowState == charmShowState1) 1 else 0) != 1) {
                                return false
                            }
                        } else if (!(other.charmShowState == charmShowState)) {
                            return false
                        }
                        // Reaching true requires every compared field to match.
                        if ((if (other.richShowSate == richShowSate) 85 else 30) == 85) {
                            val i = lotteryState + 5
                            qualificationsState = i % 128
                            val i5 = i % 2
                            return true
                        }
                        return false
                    }
                    return false
                }
            }
            return false
        } else {
            false
        }
    }

    companion object {
        // Counters whose parity decides which branch of equals and hashCode runs
        private var lotteryState: Int = 0
        private var qualificationsState: Int = 1
    }
}
