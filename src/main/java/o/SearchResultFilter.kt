/*
 * Drops search responses that failed or carry no data, and posts null to the shared live data for
 * them. Only successful responses with data go on down the chain.
 */
package o

import o.ApiResult as ResponseWrapper
import com.galleza.lovemoons.search.SearchResult
import com.galleza.lovemoons.search.SearchUserResponse
import rx.functions.Func1

/**
 * 过滤请求失败或没有数据的响应，并将结果置为空
 */
internal class SearchResultFilter(private val result: ResultLiveData<SearchResult>) :
    Func1<ResponseWrapper<SearchUserResponse>, Boolean> {


    override fun call(response: ResponseWrapper<SearchUserResponse>): Boolean {
        if (!response.success) {
            result.postValue(null)
            return false
        }

        // Returning false keeps the response from reaching doOnNext in searchUsers, so the posted
        // null is the caller's only signal.
        return when (response.data) {
            null -> {
                result.postValue(null)
                return false
            }
            else -> true
        }
    }
}
