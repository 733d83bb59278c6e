package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.galleza.lovemoons.repository.user.UserFriendWrapper
import com.galleza.lovemoons.repository.user.strategy.FriendResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The friends list, one page at a time: type 0 mutual follows, 1 followings, 2 followers. */
interface FriendListApi {
    @GET("api/user/relation/friends")
    suspend fun getFriends(@Query("type") type: Int, @Query("start") start: Int, @Query("count") count: Int): FriendResponse
}

/**
 * The friends of user [uid] for FriendListViewModel, by type: each observer of a type gets the list loaded so
 * far (state -1 when a load failed). The first observer starts the first load; refresh reloads from the
 * start, loadMore adds the next page. The loads run while [owner] lives.
 */
class FriendListLoader(private val uid: Int, private val owner: LifecycleOwner) {

    private val lists = HashMap<Int, MutableLiveData<UserFriendWrapper>>()

    private fun live(type: Int) = lists.getOrPut(type) { MutableLiveData() }

    fun observe(type: Int, observer: Observer<UserFriendWrapper>) {
        live(type).observe(owner, observer)
        refresh(type, false)
    }

    /** Loads the first page; unless [force], only when nothing was loaded yet. */
    fun refresh(type: Int, force: Boolean) {
        if (force || live(type).value == null) load(type, emptyList())
    }

    fun loadMore(type: Int) = load(type, live(type).value?.friends ?: emptyList())

    private fun load(type: Int, loaded: List<com.galleza.lovemoons.repository.entity.UserFriendEntity>) {
        owner.request(FriendListApi::class.java, { getFriends(type, loaded.size, PAGE) }, reqBack = { response ->
            val live = live(type)
            if (response == null || !response.isSuccess) {
                live.postValue(UserFriendWrapper(-1, response?.error_msg ?: "", live.value?.total ?: 0, type, loaded))
            } else {
                val page = response.users.orEmpty().map { item -> item.toEntity().also { it.uid = uid; it.type = type } }
                live.postValue(UserFriendWrapper(0, "", response.total, type, loaded + page))
            }
        }, coroutineScope = owner.lifecycleScope)
    }

    companion object {
        private const val PAGE = 20
    }
}
