package com.cynorex.message.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Unique

/**
 * Searchable text of a message (SearchEntity_: id, messageId, content).
 */
@Entity
class SearchEntity : BaseEntity() {

    @Unique
    var messageId: Long = 0

    var content: String = ""
}
