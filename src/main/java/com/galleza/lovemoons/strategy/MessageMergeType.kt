package com.galleza.lovemoons.strategy

/** How a batch of fetched messages merges into the list (the values common/MessageMergeTypeMappings switches on). */
enum class MessageMergeType {
    FIRST,
    UPDATE,
    HISTORT
}
