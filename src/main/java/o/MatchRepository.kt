package o

import com.galleza.lovemoons.link.model.MatchPremiseBean
import com.galleza.lovemoons.link.model.MatchUserBean

/** The match's server answers (o.MatchApi): the premise of a type's match and the users matching now. */
class MatchRepository {

    suspend fun premise(matchType: Int): ApiResponse<MatchPremiseBean>? = ApiClient.asyncRequest(MatchApi::class.java,
        { if (matchType == MatchManager.VIDEO) it.doVideoMatchCheck() else it.doMatchCheck() }, success = { it }, fail = { it }).await()

    suspend fun activeUsers(): List<MatchUserBean> = ApiClient.asyncRequest(MatchApi::class.java,
        { it.getMatchActiveUser(1, 20) }, success = { it.data?.list }).await().orEmpty()
}
