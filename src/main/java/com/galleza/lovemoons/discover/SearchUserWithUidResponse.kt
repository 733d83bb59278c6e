/*
 * Models the uid search reply: total, start offset and matched users, defaulting to zero or an
 * empty list.
 */
package com.galleza.lovemoons.discover

import com.quavatro.ingkee.common.plugin.model.BaseModel
import com.galleza.lovemoons.search.SearchUserItem

class SearchUserWithUidResponse(
    val total: Int = 0,
    val start: Int = 0,
    val users: List<SearchUserItem> = emptyList()
) : BaseModel()
