/*
 * Holds a list of user models with two boolean flags and a word; by default the list is empty,
 * first is true and more is false.
 */
package com.galleza.lovemoons.search

import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.common.plugin.model.UserModel

class SearchResult(
    val list: List<UserModel> = emptyList(),
    val first: Boolean = true,
    val more: Boolean = false,
    val word: String = "",
) : ProguardKeep
