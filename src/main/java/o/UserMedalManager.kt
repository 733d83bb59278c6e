package o

import com.galleza.lovemoons.UserMedalBean
import com.galleza.lovemoons.UserMedalList
import rx.Observable
import rx.subjects.PublishSubject

/** The users' medals as last fetched (app/UserHonorsApi): each fetched list goes through the subject into the cache. */
class UserMedalManager private constructor() {

    private val medals = HashMap<Int, UserMedalBean>()
    private val medalListSubject = PublishSubject.create<UserMedalList?>()

    init {
        medalListSubject.subscribe(MedalListHandler)
    }

    companion object {
        @JvmField
        val INSTANCE = UserMedalManager()

        /** Stores [list] by user; a list read from local storage ([fromLocal]) does not replace a fetched one. */
        @JvmStatic
        fun updateMedals(manager: UserMedalManager, list: List<UserMedalBean>, fromLocal: Boolean = false) {
            synchronized(manager.medals) {
                for (bean in list) {
                    if (!fromLocal || !manager.medals.containsKey(bean.getUserId())) {
                        manager.medals[bean.getUserId()] = bean
                    }
                }
            }
        }

        @JvmStatic
        fun subscribeMedalList(manager: UserMedalManager, observable: Observable<ApiResult<UserMedalList>>) {
            observable.subscribe(MedalListGravityHandler, { })
        }

        @JvmStatic
        fun getMedalListSubject(manager: UserMedalManager): PublishSubject<UserMedalList?> = manager.medalListSubject
    }
}
