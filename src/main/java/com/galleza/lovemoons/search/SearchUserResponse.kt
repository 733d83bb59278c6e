/*
 * Holds one page of user search hits, with a total and start offset.
 */
package com.galleza.lovemoons.search

import com.quavatro.ingkee.common.plugin.model.BaseModel

class SearchUserResponse(
        val total: Int = 0,
        val start: Int = 0,
        val users: List<SearchUserItem> = listOf()
) : BaseModel()
