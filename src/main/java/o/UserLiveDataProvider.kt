/*
 * Extension functions on AppDataProvider that expose user-related LiveData streams, most of them
 * forwarding the owner and observer to the matching load method and returning its LiveData. Two
 * functions add logic. getUserModel either serves a cached entity at once or wraps the observer in
 * a UserLiveDataObserver so it stops after the first user. observeTimelineEntity narrows the whole
 * timeline stream to a single post and relays it through its own MutableLiveData, which the caller
 * observes under the same owner.
 */
package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galleza.lovemoons.repository.entity.UserTimelineEntity
import com.galleza.lovemoons.repository.user.UserAlbumWrapper
import com.galleza.lovemoons.repository.user.UserAuthWrapper
import com.galleza.lovemoons.repository.user.UserCardWrapper
import com.galleza.lovemoons.repository.user.UserCavalierWrapper
import com.galleza.lovemoons.repository.user.UserFriendWrapper
import com.galleza.lovemoons.repository.user.UserIntimacyWrapper
import com.galleza.lovemoons.repository.user.UserLevelWrapper
import com.galleza.lovemoons.repository.user.UserModelWrapper
import com.galleza.lovemoons.repository.user.UserOnlineWrapper
import com.galleza.lovemoons.repository.user.UserRelationWrapper
import com.galleza.lovemoons.repository.user.UserSocialWrapper
import com.galleza.lovemoons.repository.user.UserTimelineWrapper
import kotlin.jvm.internal.Ref

fun AppDataProvider.observeUser(
    owner: LifecycleOwner,
    observer: Observer<UserModelWrapper>
): LiveData<UserModelWrapper> {
    return loadUser(owner, observer)
}

fun AppDataProvider.getUserModel(
    owner: LifecycleOwner,
    observer: Observer<UserModelWrapper>
): LiveData<UserModelWrapper> {
    // With a cached entity, the observer is called synchronously and a new MutableLiveData holding
    // that value is returned; the observer is not registered on it, so it gets no later updates.
    // Setting value this way must happen on the main thread.
    if (cachedUserEntity() != null) {
        val live = MutableLiveData<UserModelWrapper>()
        live.value = UserModelWrapper(user = cachedUserEntity()!!)
        observer.onChanged(live.value!!)
        return live
    }

    // The observer needs both its own instance and the source LiveData to detach itself later.
    val userLiveData = Ref.ObjectRef<LiveData<UserModelWrapper>?>()
    val userObserver = Ref.ObjectRef<Observer<UserModelWrapper>?>()
    // The wrapper gets both refs so it can remove itself from the source after delivering the
    // first non-null user.
    val observerInstance = UserLiveDataObserver(observer, userLiveData, userObserver)
    userObserver.element = observerInstance
    val liveData = observeUser(owner, observerInstance)
    // This is filled only after observeUser returns, so a user delivered synchronously during that
    // call reaches the observer but finds no source to detach from.
    userLiveData.element = liveData
    return liveData
}

/**
 * Each function from here on, except observeTimelineEntity, forwards its arguments unchanged to
 * the matching load method and returns that LiveData.
 */
fun AppDataProvider.observeOnline(
    owner: LifecycleOwner,
    observer: Observer<UserOnlineWrapper>
): LiveData<UserOnlineWrapper> {
    return loadOnline(owner, observer)
}

fun AppDataProvider.observeCard(
    owner: LifecycleOwner,
    observer: Observer<UserCardWrapper>
): LiveData<UserCardWrapper> {
    return loadCard(owner, observer)
}

fun AppDataProvider.observeAlbum(
    owner: LifecycleOwner,
    observer: Observer<UserAlbumWrapper>
): LiveData<UserAlbumWrapper> {
    return loadAlbum(owner, observer)
}

fun AppDataProvider.observeLevel(
    owner: LifecycleOwner,
    observer: Observer<UserLevelWrapper>
): LiveData<UserLevelWrapper> {
    return loadLevel(owner, observer)
}

fun AppDataProvider.observeSocial(
    owner: LifecycleOwner,
    observer: Observer<UserSocialWrapper>
): LiveData<UserSocialWrapper> {
    return loadSocial(owner, observer)
}

/**
 * otherId is passed as the first argument to loadRelation; observeIntimacy and observeFriend
 * follow the same shape.
 */
fun AppDataProvider.observeRelation(
    otherId: Int,
    owner: LifecycleOwner,
    observer: Observer<UserRelationWrapper>
): LiveData<UserRelationWrapper> {
    return loadRelation(otherId, owner, observer)
}

fun AppDataProvider.observeIntimacy(
    otherId: Int,
    owner: LifecycleOwner,
    observer: Observer<UserIntimacyWrapper>
): LiveData<UserIntimacyWrapper> {
    return loadIntimacy(otherId, owner, observer)
}

fun AppDataProvider.observeFriend(
    otherId: Int,
    owner: LifecycleOwner,
    observer: Observer<UserFriendWrapper>
): LiveData<UserFriendWrapper> {
    return loadFriend(otherId, owner, observer)
}

fun AppDataProvider.observeTimeline(
    owner: LifecycleOwner,
    observer: Observer<UserTimelineWrapper>
): LiveData<UserTimelineWrapper> {
    return loadTimeline(owner, observer)
}

fun AppDataProvider.observeTimelineRange(
    owner: LifecycleOwner,
    observer: Observer<UserTimelineWrapper>,
    time: Long,
    limit: Long
): LiveData<UserTimelineWrapper> {
    // time and limit follow owner and observer, in that order, as in this function's own
    // parameters.
    return loadTimelineRange(owner, observer, time, limit)
}

fun AppDataProvider.observeTimelineEntity(
    owner: LifecycleOwner,
    postId: String,
    observer: Observer<UserTimelineEntity>
): LiveData<UserTimelineEntity> {
    // This relay holds only the timeline whose postId matches, fed by the full timeline stream
    // below.
    val userTimelineLive = MutableLiveData<UserTimelineEntity>()
    observeTimeline(owner, object : Observer<UserTimelineWrapper> {
        override fun onChanged(wrapper: UserTimelineWrapper) {
            if (wrapper != null) {
                // firstOrNull yields null when no post matches, so a post missing from the list is
                // published as null.
                val timeline = wrapper.timelines.firstOrNull { it.postId == postId }
                // A value is reposted unless the wrapper is not an error and the match equals the
                // current value. For example, if the current value is post p and a new non-error
                // wrapper holds an equal p, nothing is posted; an error wrapper republishes p.
                if (!wrapper.isError && (userTimelineLive.value == timeline)) {
                } else {
                    // postValue is asynchronous, so the value compared above can lag a pending
                    // post, and two close updates may both be posted.
                    userTimelineLive.postValue(timeline)
                }
            }
        }
    })
    // The caller observes the relay rather than the raw timeline stream, using the same owner.
    userTimelineLive.observe(owner, observer)
    return userTimelineLive
}

fun AppDataProvider.observeCavalier(
    owner: LifecycleOwner,
    observer: Observer<UserCavalierWrapper>
): LiveData<UserCavalierWrapper> {
    return loadCavalier(owner, observer)
}


/**
 * Like observeCavalier, this is a direct forward to its load method.
 */
fun AppDataProvider.observeAuth(
    owner: LifecycleOwner,
    observer: Observer<UserAuthWrapper>
): LiveData<UserAuthWrapper> {
    return loadAuth(owner, observer)
}
