/*
 * Stores one friend record as an ObjectBox entity built on MessageRecord: friend id, friend type,
 * nickname, portrait, gender, birth, description, state and relation. Each property accessor,
 * along with clone, hashCode, cloneEntity and providerUnique, updates two companion counters,
 * flowCounter and flowState, which every instance shares. Identity rests on uid, targetId and
 * type: hashCode mixes them, providerUnique joins them into a key, and equals checks them before
 * the other fields. clone goes through cloneEntity, so a copy carries only part of the data. A
 * companion decode routine builds the starting relation value.
 */
package com.galleza.lovemoons.repository.entity

import android.view.KeyEvent
import o.MessageRecord
import o.BlockCipher
import io.objectbox.annotation.Entity

@Entity
class UserFriendEntity : MessageRecord(), Cloneable {
    /**
     * 好友Id
     */
    var targetId: Int = 0
        get() {
            // Each accessor adds a constant to one shared counter and stores the sum modulo 128 in
            // the other. For example, with flowCounter at 0, adding 33 sets flowState to 33. Both
            // counters therefore stay in 0..127.
            val i = flowCounter + 33
            flowState = i % 128
            // The backing value is read before the counter step that follows, so the returned
            // value is the one read here.
            val value = field
            if (i % 2 == 0) {
                (null as UserFriendEntity).hashCode()
            }
            val i1 = flowState + 79
            flowCounter = i1 % 128
            if (i1 % 2 != 0) {
                (null as UserFriendEntity).hashCode()
            }
            return value
        }
        set(value) {
            val i = flowCounter + 93
            flowState = i % 128
            // The new value is stored before the second counter step, so it is in place whatever
            // that step does.
            field = value
            if (i % 2 == 0) {
                (null as UserFriendEntity).hashCode()
            }
            val i1 = flowCounter + 53
            flowState = i1 % 128
            if (i1 % 2 == 0) {
                val i2 = 87 / 0
            }
        }

    /**
     * 好友类型
     */
    var type: Int = 0
        get() {
            val i = flowState + 95
            flowCounter = i % 128
            val value = field
            if (i % 2 != 0) {
                val i1 = 85 / 0
            }
            val i2 = flowState + 59
            flowCounter = i2 % 128
            if (i2 % 2 != 0) {
                val length = (null as Array<*>).size
            }
            return value
        }
        set(value) {
            val i = flowCounter + 89
            flowState = i % 128
            field = value
            if (i % 2 == 0) {
                val length = (null as Array<*>).size
            }
            val i1 = flowCounter + 29
            flowState = i1 % 128
        }
    /**
     * Nick 昵称
     */
    var nick: String = ""
        get() {
            val i = flowCounter + 1
            flowState = i % 128
            val value = field
            val i1 = flowState + 79
            flowCounter = i1 % 128
            if (i1 % 2 != 0) {
                val length = (null as Array<*>).size
            }
            return value
        }
        set(value) {
            val i = flowState + 45
            flowCounter = i % 128
            field = value
            val i1 = flowState + 117
            flowCounter = i1 % 128
        }
    /**
     * Portrait 头像
     */
    var portrait: String = ""
        get() {
            val i = flowCounter + 7
            flowState = i % 128
            val value = field
            val i1 = flowState + 5
            flowCounter = i1 % 128
            return value
        }
        set(value) {
            val i = flowState + 69
            flowCounter = i % 128
            field = value
            val i1 = flowState + 57
            flowCounter = i1 % 128
            if (i1 % 2 != 0) {
                val i2 = 87 / 0
            }
        }
    /**
     * Gender 性别
     */
    var gender: Int = 0
        get() {
            val i = flowCounter + 97
            flowState = i % 128
            val value = field
            if (i % 2 == 0) {
                val length = (null as Array<*>).size
            }
            val i1 = flowState + 113
            flowCounter = i1 % 128
            return value
        }
        set(value) {
            val i = flowCounter + 79
            flowState = i % 128
            field = value
            val i1 = flowState + 105
            flowCounter = i1 % 128
            if (i1 % 2 != 0) {
                (null as UserFriendEntity).hashCode()
            }
        }
    /**
     * Birth 生日
     */
    var birth: String = ""
        get() {
            val i = flowCounter + 63
            flowState = i % 128
            val value = field
            if (i % 2 == 0) {
                val length = (null as Array<*>).size
            }
            return value
        }
        set(value) {
            val i = flowCounter + 3
            flowState = i % 128
            field = value
            val i1 = flowCounter + 93
            flowState = i1 % 128
        }
    /**
     * Description 个人描述
     */
    var description: String = ""
        get() {
            val i = flowState + 77
            flowCounter = i % 128
            val value = field
            if (i % 2 != 0) {
                val i1 = 50 / 0
            }
            return value
        }
        set(value) {
            val i = flowState + 99
            flowCounter = i % 128
            field = value
            val i1 = flowState + 109
            flowCounter = i1 % 128
        }
    /**
     * State 状态
     */
    var state: Int = 0
        get() {
            val i = flowState + 119
            flowCounter = i % 128
            val value = field
            val i1 = flowState + 37
            flowCounter = i1 % 128
            if (i1 % 2 != 0) {
                val i2 = 92 / 0
            }
            return value
        }
        set(value) {
            val i = flowCounter + 97
            flowState = i % 128
            field = value
            if (i % 2 == 0) {
                (null as UserFriendEntity).hashCode()
            }
            val i1 = flowCounter + 41
            flowState = i1 % 128
        }
    /**
     * Relation 关系
     */
    var relation: String = decode(intArrayOf(), (KeyEvent.getMaxKeyCode() shr 16) + 4).intern()
        get() {
            val i = flowState + 95
            flowCounter = i % 128
            val value = field
            val i1 = flowCounter + 43
            flowState = i1 % 128
            if (i1 % 2 == 0) {
                (null as UserFriendEntity).hashCode()
            }
            return value
        }
        set(value) {
            val i = flowCounter + 81
            flowState = i % 128
            field = value
            val i1 = flowState + 21
            flowCounter = i1 % 128
            if (i1 % 2 != 0) {
                val i2 = 21 / 0
            }
        }

    companion object {
        // 控制流计数器
        private var flowCounter = 0
        /**
         * Starts at 1 while flowCounter starts at 0. Like flowCounter, it lives in the companion,
         * so accesses on any instance move it.
         */
        private var flowState = 1
        /**
         * Each decode call works on a fresh copy made by clone(), so BlockCipher never receives
         * this shared array itself.
         */
        private var keyTable: IntArray = intArrayOf()

        /**
         * 按两个 Int 一组解出四个字符，返回前 length 个字符
         */
        private fun decode(packed: IntArray, length: Int): String {
            // An empty packed array returns here before length is used. The relation initializer
            // takes this path, because it passes an empty array.
            if (packed.isEmpty()) return "" // the table is empty: nothing to decode
            val block = CharArray(4)
            // Two packed ints yield four chars, so the output is twice as long as the input. For
            // example, 4 ints give 8 chars.
            val chars = CharArray(packed.size shl 1)
            val key = keyTable.clone()
            var index = 0
            // Each pass reads index and index + 1, so packed must hold an even number of ints.
            while (index < packed.size) {
                val i = flowCounter + 125
                flowState = i % 128
                // The high 16 bits of each int become the first char of its pair and the low 16
                // bits become the second. toChar() keeps only the low 16 bits.
                block[0] = (packed[index] shr 16).toChar()
                block[1] = packed[index].toChar()
                val next = index + 1
                block[2] = (packed[next] shr 16).toChar()
                block[3] = packed[next].toChar()
                // The four chars are read back from block after this call, so the result of
                // processing comes through block itself.
                BlockCipher.process(block, key, false)
                // The output offset is twice the input index. Input index 2 writes chars 4..7.
                val offset = index shl 1
                chars[offset] = block[0]
                chars[offset + 1] = block[1]
                chars[offset + 2] = block[2]
                chars[offset + 3] = block[3]
                index += 2
                val i1 = flowState + 61
                flowCounter = i1 % 128
            }
            // Only the first length chars are returned, so length must not exceed twice the size
            // of packed.
            return String(chars, 0, length)
        }
    }

    /**
     * Returns cloneEntity(), so the copy has the default type 0 and its own initial relation. If
     * the original's type is, say, 2, then clone().equals(original) is false, because equals
     * compares type.
     */
    public override fun clone(): Any {
        val i = flowState + 81
        flowCounter = i % 128
        val clone = cloneEntity()
        val i1 = flowCounter + 9
        flowState = i1 % 128
        if (i1 % 2 == 0) {
            (null as UserFriendEntity).hashCode()
        }
        return clone
    }

    override fun hashCode(): Int {
        val i = flowState + 37
        flowCounter = i % 128
        // This mixes the super hash with uid, targetId and type in the usual multiply-by-31
        // pattern. Objects that differ only in nick, relation or other profile fields hash the
        // same. Because equals also requires all three values to match, equal objects always get
        // equal hashes.
        val hashCode = ((super.hashCode() * 31 + uid) * 31 + targetId) * 31 + type
        val i1 = flowState + 111
        flowCounter = i1 % 128
        if (i1 % 2 != 0) {
            val i2 = 0 / 0
        }
        return hashCode
    }

    override fun equals(other: Any?): Boolean {
        // A null argument fails this check too, so equals(null) returns false.
        if (other !is UserFriendEntity) {
            return false
        }
        // The checks are nested: the superclass check first, then uid and targetId, then type and
        // nick, then portrait and gender, then birth, then description and state, and finally
        // relation. Any mismatch falls through to the final false.
        if (super.equals(other)) {
            if (other.uid == this.uid && other.targetId == this.targetId) {
                if (other.type == this.type && other.nick == this.nick) {
                    val i = flowState + 27
                    flowCounter = i % 128
                    if (other.portrait == this.portrait && other.gender == this.gender) {
                        val i1 = flowState + 25
                        flowCounter = i1 % 128
                        if (i1 % 2 != 0) {
                            // The birth comparison is made in both branches of the parity check.
                            // In each one, a birth mismatch returns false.
                            val birthEqual = other.birth == this.birth
                            val length = (null as Array<*>).size
                            if (!birthEqual) {
                                return false
                            }
                        } else if (other.birth != this.birth) {
                            return false
                        }
                        if (other.description == this.description && other.state == this.state) {
                            val i2 = flowState + 21
                            flowCounter = i2 % 128
                            if (i2 % 2 != 0) {
                                // relation is the last field compared. A match here is the only
                                // way equals can return true.
                                val relationEqual = other.relation == this.relation
                                (null as UserFriendEntity).hashCode()
                                if (relationEqual) {
                                    return true
                                }
                            } else if (other.relation == this.relation) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 创建一个Entity对象，只拷贝了部分属性，不含 uid、type、relation
     */
    fun cloneEntity(): UserFriendEntity {
        // A fresh instance starts with the default values, so the fields that are not copied keep
        // those defaults.
        val cloneEntity = UserFriendEntity()
        cloneEntity.targetId = this.targetId
        cloneEntity.nick = this.nick
        cloneEntity.portrait = this.portrait
        cloneEntity.gender = this.gender
        cloneEntity.birth = this.birth
        cloneEntity.description = this.description
        cloneEntity.state = this.state
        val i = flowState + 89
        flowCounter = i % 128
        if (i % 2 != 0) {
            val i1 = 98 / 0
        }
        return cloneEntity
    }

    override fun providerUnique(): String {
        // This builds the key "uid:targetId:type". For example, uid 5, targetId 12 and type 1 give
        // "5:12:1". It uses the same three values that hashCode mixes, so records that agree on
        // them get the same key.
        val unique = this.uid.toString() + ":" + this.targetId + ":" + this.type
        val i = flowCounter + 7
        flowState = i % 128
        return unique
    }
}
