/*
 * An ObjectBox entity, derived from MessageRecord, that caches one image's path, url, width and
 * height. Every accessor moves two counters held in the companion object, so all instances share
 * them. Each update keeps a counter in 0..127 by taking the remainder modulo 128, so the counters'
 * values depend on the order of accessor calls across all instances. The path alone is the
 * record's identity: providerUnique returns it, equals compares only paths, and hashCode mixes the
 * superclass hash with the path hash.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Entity

import o.MessageRecord

@Entity
class UserImageCacheEntity : MessageRecord() {
    /**
     * The path starts as an empty string, so until a path is set, providerUnique, equals and
     * hashCode all work on that empty value.
     */
    var path: String = ""
        get() {
            val i = state + 47
            // Worked number: with state 0 the sum is 47 and sequence becomes 47; with state 100
            // the sum 147 wraps to 147 % 128 = 19.
            sequence = i % 128
            val str: String
            if ((if (i % 2 == 0) 4 else 93) != 93) {
                str = try {
                    field
                } catch (e: Exception) {
                    throw e
                }
                (null as UserImageCacheEntity?)!!.hashCode()
            } else {
                str = field
            }
            val i1 = sequence + 11
            state = i1 % 128
            val i2 = i1 % 2
            return str
        }
        set(value) {
            val i = state + 11
            sequence = i % 128
            val i1 = i % 2
            field = value
            val i2 = sequence + 55
            state = i2 % 128
            val i3 = i2 % 2
        }
    /**
     * Width and height start at 0 and take no part in equality, hashing or the unique key.
     */
    var width: Int = 0
        get() {
            val i = sequence + 123
            state = i % 128
            val i1 = i % 2
            val width = field
            val i2 = sequence + 7
            state = i2 % 128
            val i3 = i2 % 2
            return width
        }
        set(width) {
            val i = state + 59
            sequence = i % 128
            val i1 = i % 2
            field = width
            val i2 = state + 33
            sequence = i2 % 128
            if ((if (i2 % 2 == 0) 1 else 0) == 0) {
                return
            }
            19 / 0
        }
    var height: Int = 0
        get() {
            val i = sequence + 61
            state = i % 128
            return if ((if (i % 2 == 0) 'X' else 'C') != 'C') {
                field
            } else {
                val i1 = field
                (null as Array<Any>?)!!.size
                i1
            }
        }
        set(height) {
            val sequenceValue = state + 85
            sequence = sequenceValue % 128
            val i = sequenceValue % 2
            field = height
            val sequenceValue2 = state + 41
            sequence = sequenceValue2 % 128
            val i2 = sequenceValue2 % 2
        }
    /**
     * The url is stored beside the path but is not part of identity, so two entries with equal
     * paths and different urls compare equal.
     */
    var url: String = ""
        get() {
            val i = state + 77
            sequence = i % 128
            val str = if ((if (i % 2 == 0) 70 else 69) != 70) {
                try {
                    field
                } catch (e: Exception) {
                    throw e
                }
            } else {
                val str1 = field
                19 / 0
                str1
            }
            val i1 = sequence + 101
            state = i1 % 128
            val i2 = i1 % 2
            return str
        }
        set(url) {
            val i = state + 1
            sequence = i % 128
            val i1 = i % 2
            field = url
            val i2 = sequence + 107
            state = i2 % 128
            if ((if (i2 % 2 == 0) 0 else 1) != 0) {
                (null as Array<Any>?)!!.size
            }
        }

    /**
     * The unique key is the path as it stands, with no prefix or extra fields.
     */
    override fun providerUnique(): String {
        val i = sequence + 1
        state = i % 128
        val i1 = i % 2
        val str = try {
            path
        } catch (e: Exception) {
            throw e
        }
        val i2 = sequence + 29
        state = i2 % 128
        if ((if (i2 % 2 != 0) 1 else 0) != 1) {
            return str
        }
        (null as UserImageCacheEntity?)!!.hashCode()
        return str
    }

    /**
     * Combines the hashes with the usual 31 multiplier. For example, a super hash of 2 and a path
     * hash of 5 give 2 * 31 + 5 = 67. Int arithmetic wraps silently on overflow.
     */
    override fun hashCode(): Int {
        val sequenceValue = sequence + 117
        state = sequenceValue % 128
        val i = sequenceValue % 2
        val hashCode = super.hashCode()
        val hashCode2 = try {
            path.hashCode()
        } catch (e: Exception) {
            throw e
        }
        val i1 = sequence + 19
        state = i1 % 128
        val i2 = i1 % 2
        return hashCode * 31 + hashCode2
    }

    /**
     * Returns false for null or for any object that is not a UserImageCacheEntity. Otherwise it
     * compares paths with ==, which checks String content, and super.equals is never consulted.
     */
    override fun equals(other: Any?): Boolean {
        val i = sequence + 107
        state = i % 128
        val i1 = i % 2
        if ((if (other !is UserImageCacheEntity) 23 else 36) != 23) {
            val boolean = path == (other as UserImageCacheEntity).path
            val i2 = sequence + 41
            state = i2 % 128
            val i3 = i2 % 2
            return boolean
        }
        return false
    }

    companion object {
        // Counters advanced by the accessors; their parity picks the branches taken.
        private var state = 0
        /**
         * State starts at 0 and sequence at 1. These starting values fix the first branch choices
         * after the class loads.
         */
        private var sequence = 1
    }
}
