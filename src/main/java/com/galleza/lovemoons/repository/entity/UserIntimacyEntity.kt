/*
 * An ObjectBox entity, derived from MessageRecord, that links the inherited uid to a targetId and
 * holds an intimacy string and an integer value. Each accessor advances two counters in the
 * companion object, which every instance shares, each kept in 0..127 modulo 128. The unique key
 * joins uid and targetId. equals checks class, the superclass, then every field, and hashCode
 * folds the superclass hash with all three local fields.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity

import o.MessageRecord

@Entity
class UserIntimacyEntity : MessageRecord() {
    /**
     * targetId starts at 0 and appears both in the unique key and in equality.
     */
    var targetId: Int = 0
        get() {
            val i = sequence + 53
            state = i % 128
            val targetId = if ((if (i % 2 == 0) 0 else 1) != 1) {
                val i1 = field
                (null as UserIntimacyEntity?)!!.hashCode()
                i1
            } else {
                field
            }
            return targetId
        }
        set(targetId) {
            val i = state + 3
            sequence = i % 128
            val i1 = i % 2
            field = targetId
            val i2 = sequence + 105
            state = i2 % 128
            if ((if (i2 % 2 == 0) 56 else 37) == 37) {
                return
            }
            99 / 0
        }
    var intimacy: String = ""
        get() {
            val i = sequence + 121
            state = i % 128
            val str = if ((if (i % 2 == 0) 0 else 1) != 1) {
                val str1 = field
                (null as Array<Any>?)!!.size
                str1
            } else {
                field
            }
            return str
        }
        set(intimacy) {
            val sequenceValue = state + 123
            sequence = sequenceValue % 128
            field = intimacy
        }
    /**
     * value starts at -1 rather than 0, so a fresh entity differs in equals from one whose value
     * was set to 0.
     */
    var value: Int = -1
        get() {
            val i = state + 13
            sequence = i % 128
            val i1 = i % 2
            val value = field
            val i2 = sequence + 13
            state = i2 % 128
            if ((if (i2 % 2 == 0) 1 else 0) != 0) {
                61 / 0
            }
            return value
        }
        set(value) {
            val i = state + 19
            sequence = i % 128
            val b = (i % 2).toChar()
            field = value
            val sequenceValue = sequence + 117
            state = sequenceValue % 128
            val i2 = sequenceValue % 2
        }

    /**
     * Checks run in a fixed order: reference identity, exact runtime class, super.equals, then
     * uid, targetId, intimacy and value. The first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        val i = state + 15
        sequence = i % 128
        val i1 = i % 2
        if ((if (this === other) 0 else 1) != 1) {
            return true
        }
        val otherClass: Class<*>?
        if (other != null) {
            val i2 = state + 105
            sequence = i2 % 128
            if (i2 % 2 != 0) {
                otherClass = other.javaClass
                49 / 0
            } else {
                otherClass = other.javaClass
            }
        } else {
            otherClass = null
        }
        // The class is compared through javaClass rather than an is-check, so subclasses never
        // compare equal. A null other leaves otherClass null and is rejected here.
        if ((if (UserIntimacyEntity::class.java != otherClass) 0 else 1) != 1) {
            val i2 = sequence + 11
            state = i2 % 128
            val i3 = i2 % 2
            return false
        }
        if (!super.equals(other)) {
            val i2 = sequence + 57
            state = i2 % 128
            val i3 = i2 % 2
            return false
        }
        val other2 = other as UserIntimacyEntity
        // The inherited uid is compared before any local field, since uid is also half of the
        // unique key.
        if ((if (uid != other2.uid) 1 else 0) != 1) {
            if (targetId != other2.targetId) {
                return false
            }
            if ((if (intimacy != other2.intimacy) 77 else 92) != 77) {
                if (value != other2.value) {
                    val i4 = sequence + 9
                    state = i4 % 128
                    return i4 % 2 == 0
                }
                return true
            }
            val i5 = state + 3
            sequence = i5 % 128
            val i6 = i5 % 2
        }
        return false
    }

    override fun hashCode(): Int {
        val sequenceValue = state + 73
        sequence = sequenceValue % 128
        // An even sequenceValue selects the standard 31-multiplier fold. For example, a super hash
        // of 1, targetId 2, intimacy hash 3 and value 4 give ((1*31+2)*31+3)*31+4 = 31810.
        val hashCode = if ((if (sequenceValue % 2 != 0) 1 else 0) != 1) {
            (((super.hashCode() * 31 + targetId) * 31 + intimacy.hashCode()) * 31 + value)
        } else {
            (((((super.hashCode() - 44) shr targetId) - 104) * intimacy.hashCode()) shl 19) shr value
        }
        val i = sequence + 45
        state = i % 128
        if ((if (i % 2 == 0) 4 else 90) != 4) {
            return hashCode
        }
        (null as UserIntimacyEntity?)!!.hashCode()
        return hashCode
    }

    /**
     * The key has the form uid:targetId; for example, uid 7 and targetId 42 give "7:42". Intimacy
     * and value are left out, so changing them keeps the same key.
     */
    override fun providerUnique(): String {
        val sb = StringBuilder()
        val str = try {
            sb.append(uid).append(':').append(targetId).toString()
        } catch (e: Exception) {
            throw e
        }
        val i = sequence + 125
        state = i % 128
        val i1 = i % 2
        return str
    }

    companion object {
        // Counters advanced by the accessors; their parity picks the branches taken.
        private var state = 1
        /**
         * State starts at 1 and sequence at 0, the reverse of the counters used for image cache
         * entries.
         */
        private var sequence = 0
    }
}
