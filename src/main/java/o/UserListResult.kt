package o

import com.quavatro.ingkee.common.plugin.model.UserModel

/**
 * The user's friends (mutual follows, api/user/relation/friends type 0) read at once, for a list that offers them
 * (the family invite list): [users] in the server's order, [isSuccess] false when a page could not be read.
 */
class UserListResult(val isSuccess: Boolean, val users: List<UserModel>) {

    companion object {
        private const val PAGE = 20

        /** Reads up to [pages] pages of friends; blocks, so it runs off the main thread. */
        @JvmStatic
        fun request(pages: Int): UserListResult {
            val users = ArrayList<UserModel>()
            repeat(pages) {
                val response = ApiClient.blockingRequestResult(FriendListApi::class.java, { it.getFriends(0, users.size, PAGE) },
                    success = { it }, errorHandler = { null })
                if (response == null || !response.isSuccess) return UserListResult(false, users)
                val page = response.users.orEmpty()
                page.forEach { users.add(UserModel(it.user.id, it.user.nick, it.user.portrait)) }
                if (page.size < PAGE || users.size >= response.total) return UserListResult(true, users)
            }
            return UserListResult(true, users)
        }
    }
}
