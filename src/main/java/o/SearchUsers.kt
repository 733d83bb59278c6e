/*
 * Searches users by keyword and returns the results as live data. A request parameter is built and
 * sent through RequestExecutor, and SearchResultFilter drops failed or empty responses. Each
 * remaining response is mapped into a SearchResult with paging flags and posted. The live data is
 * returned at once and is filled in later.
 */
package o

import com.quavatro.ingkee.network.http.RequestExecutor

import o.ApiResult as ResponseWrapper
import com.galleza.lovemoons.search.SearchResult
import com.galleza.lovemoons.search.SearchUser
import com.galleza.lovemoons.search.SearchUserParam
import com.galleza.lovemoons.search.SearchUserResponse
import com.quavatro.ingkee.common.plugin.model.UserModel
import com.quavatro.ingkee.network.http.DefaultSubscriber

/**
 * One of four key characters that decode passes to CharCipher.decrypt, in the order keyC, keyA,
 * keyD, keyB.
 */
private val keyA: Char = '\uf03c'

private val keyB: Char = '\u4ac2'

private val keyC: Char = '\u0382'

private val keyD: Char = '\u6db4'

fun searchUsers(
    keyword: String,
    start: Int = 0,
    count: Int = 50
): ResultLiveData<SearchResult> {

    val result = ResultLiveData<SearchResult>()

    val param = SearchUserParam().apply {
        this.keyword = keyword
        // A negative offset is clamped to 0 for the request, but hasMore and hasFreshed below
        // still use the unclamped start.
        this.start = if (start < 0) 0 else start
        this.count = count
    }

    RequestExecutor.execute(param, ResponseWrapper(SearchUserResponse::class.java), null, 0)
        .filter(SearchResultFilter(result))
        .doOnNext {
            val authResponse = it.data

            val users = (authResponse.users ?: emptyList()).map { user ->
                user.user.toUserModel()
            }

            // For example, with total 120, start 50 and 50 users, 120 > 100, so more pages remain.
            val hasMore = authResponse.total > (start + users.size)
            val hasFreshed = start <= 0

            result.postValue(SearchResult(users, hasFreshed, hasMore, keyword))

        }.subscribe(
            DefaultSubscriber<Any>(
                decode(charArrayOf()).intern() + keyword + decode(charArrayOf()).intern() + start +
                    decode(charArrayOf()).intern() + count
            )
        )

    return result
}

fun SearchUser.toUserModel(): UserModel = UserModel().also {
    it.id = id
    it.nick = nick
    it.portrait = portrait
    it.gender = gender
    it.birth = birth
    it.description = description
}

/**
 * Decrypts the table two characters at a time, so its length must be even. The first decrypted
 * character holds the length of the plain text.
 */
private fun decode(data: CharArray): String {
    if (data.isEmpty()) return "" // the table is empty: nothing to decode
    val results = CharArray(data.size)
    val block = CharArray(2)

    var index = 0
    while (index < data.size) {
        block[0] = data[index]
        block[1] = data[index + 1]

        CharCipher.decrypt(block, keyC, keyA, keyD, keyB)

        results[index] = block[0]
        results[index + 1] = block[1]
        index += 2
    }

    // 首个字符保存明文长度
    return String(results, 1, results[0].code)
}
