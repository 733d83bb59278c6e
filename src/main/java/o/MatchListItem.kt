/*
 * Pairs a list-entry type code with an optional match record.
 */
package o

import com.galleza.lovemoons.link.model.MatchUserBean as MatchItemBean

class MatchListItem constructor(
    val type: Int = 0,
    val matchItem: MatchItemBean? = null
)
