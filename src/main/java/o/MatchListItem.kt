package o

import com.galleza.lovemoons.link.model.MatchItemBean

class MatchListItem constructor(
    val type: Int = 0,
    val data: MatchItemBean? = null
)
