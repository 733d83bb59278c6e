package com.cynorex.message.entity

import io.objectbox.annotation.Id

/**
 * Base of the message store's entities: the ObjectBox id ("id", ordinal 0 in each Entity_ class).
 */
@io.objectbox.annotation.BaseEntity
abstract class BaseEntity {

    @Id
    var id: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseEntity) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
