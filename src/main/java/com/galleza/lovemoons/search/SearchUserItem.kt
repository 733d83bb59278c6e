/*
 * Wraps one search user and creates a default SearchUser when none is passed.
 */
package com.galleza.lovemoons.search

import com.quavatro.ingkee.base.utils.ProguardKeep

class SearchUserItem(
    val user: SearchUser = SearchUser()
) : ProguardKeep
