/*
 * Holds one user's profile data in LiveData fields that a screen can observe. The constructor
 * creates a data provider for the shown user, and a second one for the signed-in user when those
 * users differ. It then marks its own lifecycle STARTED and subscribes to the user, album, level
 * and first timeline page, reposting each update into the matching field. Follow state, further
 * timeline pages and gift statistics load only when their methods are called. initLoading sets the
 * footer flag, and each timeline delivery clears it.
 */
package com.galleza.lovemoons.viewmodel

import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.galleza.lovemoons.MiddleGroundParam
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.bean.GiftBean
import com.galleza.lovemoons.family.bean.FamilyDetailModel
import com.galleza.lovemoons.repository.entity.UserCardEntity
import com.galleza.lovemoons.repository.entity.UserCavalierEntity
import com.galleza.lovemoons.repository.entity.UserLevelEntity
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.galleza.lovemoons.repository.entity.UserPhotoEntity
import com.galleza.lovemoons.repository.entity.UserRemarksEntity
import com.galleza.lovemoons.repository.entity.UserTimelineEntity
import com.galleza.lovemoons.repository.user.UserAlbumWrapper
import com.galleza.lovemoons.repository.user.UserLevelWrapper
import com.galleza.lovemoons.repository.user.UserModelWrapper
import com.galleza.lovemoons.repository.user.UserRelationWrapper
import com.galleza.lovemoons.repository.user.UserTimelineWrapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import o.AppDataProvider
import app.UserRelation as RelationState
import o.GiftApi
import o.observeAlbum
import o.observeLevel
import o.observeRelation
import o.observeTimelineEntity
import o.observeTimelineRange
import o.observeUser
import o.request
import common.UserManager as UserSession
import androidx.lifecycle.viewModelScope
import kotlin.math.sign

/**
 * Acts as its own LifecycleOwner, so subscriptions made in the constructor follow this view
 * model's life rather than any screen's.
 */
class UserInfoViewModel : BaseViewModel, LifecycleOwner {

    val userId: Int
    val actionId: Int
    val param: MiddleGroundParam?

    // True when the shown profile belongs to someone other than the signed-in user
    val isWatchOther: Boolean

    /**
     * Provider for the shown user, userId; it serves every profile subscription.
     */
    private val glue: AppDataProvider
    /**
     * Provider for the signed-in user; it is the same object as glue when the user is viewing
     * their own profile.
     */
    private val me: AppDataProvider

    fun getMe(): AppDataProvider {
        return me
    }

    fun getGlue(): AppDataProvider {
        return glue
    }

    val userInfo = MutableLiveData<UserModelEntity>()

    val timeline = MutableLiveData<List<UserTimelineEntity>>()

    val card = MutableLiveData<List<UserCardEntity>>()

    val album = MutableLiveData<List<UserPhotoEntity>>()

    val level = MutableLiveData<UserLevelEntity>()

    val remark = MutableLiveData<UserRemarksEntity>()
    val cavalier = MutableLiveData<List<UserCavalierEntity>>()
    val gifts = MutableLiveData<List<GiftBean>>()

    val followT: MutableLiveData<Boolean> = MutableLiveData()
    internal val temp: MutableList<GiftBean> = mutableListOf()

    val family = MutableLiveData<FamilyDetailModel>()

    var showFooter: MutableLiveData<Boolean> = MutableLiveData()

    var desc: String? = null


    /**
     * Registers the caller's observer under the caller's owner and tag, so it is removed with that
     * owner and not with this view model.
     */
    fun timeline(owner: LifecycleOwner, tag: String, observer: Observer<UserTimelineEntity>): LiveData<UserTimelineEntity> {
        return glue.observeTimelineEntity(owner, tag, observer)
    }

    fun timelineYe(owner: LifecycleOwner, tag: String, loadPage: Long, pageSize: Long, observer: Observer<UserTimelineEntity>): LiveData<UserTimelineEntity> {
        return glue.observeTimelineEntity(owner, tag, observer)
    }

    @JvmOverloads
    constructor(userId: Int, actionId: Int, param: MiddleGroundParam? = null) {
        this.userId = userId
        this.actionId = actionId
        this.param = param

        // Computed once from the session at construction, so a later change of signed-in user does
        // not update it.
        isWatchOther = userId != UserSession.getInstance().userId()
        glue = AppDataProvider.forUser(this.userId)
        me = if (isWatchOther) AppDataProvider.forUser(UserSession.getInstance().userId()) else glue
        // LiveData delivers only to owners that are at least STARTED, so this must come before the
        // observe calls below or their first values would wait.
        mLifecycleRegistry.markState(Lifecycle.State.STARTED)

        // If the wrapper carries no user, the provider's cached entity is posted instead; when
        // both are null, nothing is posted.
        glue.observeUser(this, Observer<UserModelWrapper> { (it?.user ?: getGlue().cachedUserEntity())?.let { u -> userInfo.postValue(u) } })
        glue.observeAlbum(this, Observer<UserAlbumWrapper> { if (it != null) album.postValue(it.getAlbum()) })
        glue.observeLevel(this, Observer<UserLevelWrapper> { if (it != null) level.postValue(it.level) })

        // Watches the first page, page 0 with 20 entries. Every later change reposts the sorted
        // list and hides the footer again.
        glue.observeTimelineRange(this, object : Observer<UserTimelineWrapper> {
            override fun onChanged(it: UserTimelineWrapper) {
                timeline.postValue(it.timelines.sortedWith(NewestFirstComparator()))
                stopLoading()
            }
        }, 0, 20)
    }

    /**
     * Only starts the request; its result goes to GiftInfoHandler, which is given this view model.
     */
    fun reqGiftInfo() {
        request(GiftApi::class.java, { userStatistic(userId) }, GiftInfoHandler(this))
    }

    fun reqMessageGiftInfo() {
        request(GiftApi::class.java, { messageGiftsStatistics(userId) }, ReqMessageGiftInfoCallback(this))
    }

    /**
     * Kotlin runs property initializers before any secondary constructor body, so this registry
     * exists when the constructor calls markState.
     */
    private val mLifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry

    /**
     * Moving to DESTROYED detaches every observer bound to this owner. That ends the constructor's
     * subscriptions and any added by loadTimeLineData.
     */
    override fun onCleared() {
        super.onCleared()
        temp.clear()
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED)
    }

    /**
     * Reads the relation from the signed-in user's provider toward userId. A missing wrapper,
     * relation or isFollowed posts nothing, so followT keeps its previous value.
     */
    fun loadFollowState(owner: LifecycleOwner) {
        me.observeRelation(userId, owner, Observer<UserRelationWrapper> {
            val relationEntity = it?.relation
            val relationState = if (it != null && relationEntity != null && relationEntity.relation != null) {
                RelationState(relationEntity.relation)
            } else null
            if (followT != null && relationState != null && relationState.isFollowed != null) {
                followT.postValue(relationState.isFollowed)
            }
        })
    }

    fun loadTimeLineData(isLoadMore: Boolean, pageNo: Long, pageSize: Long) {
        Log.i(decode(charArrayOf()), decode(charArrayOf()))
        // Captured by the observer below, so only the first delivery for this page reaches
        // timeline; later changes to the same range are ignored while the subscription stays
        // registered.
        var loaded = false
        glue.observeTimelineRange(this, object : Observer<UserTimelineWrapper> {
            override fun onChanged(it: UserTimelineWrapper) {
                if (!loaded) {
                    Log.i(decodeTimeline(KeyEvent.normalizeMetaState(0), (3 - TextUtils.getCapsMode("", 0, 0)), (33141 - ViewConfiguration.getGlobalActionKeyTimeout().sign).toChar()), decodeTimeline(2 - TextUtils.indexOf("", '0'), (View.resolveSize(0, 0) + 8), TextUtils.getTrimmedLength("").toChar()))
                    loaded = true
                    Log.e(decodeTimeline(KeyEvent.getMaxKeyCode() shr 16, (View.resolveSizeAndState(0, 0, 0) + 3), ((33141 + MotionEvent.axisFromString("")).toChar())), decodeTimeline((10 - MotionEvent.axisFromString("")), (14 + (ViewConfiguration.getTapTimeout() shr 16)), (24899 - ViewConfiguration.getGlobalActionKeyTimeout().sign).toChar()))
                    // Replaces the whole list instead of appending. A load-more caller gets only
                    // this page unless pageNo and pageSize cover earlier entries.
                    timeline.postValue(it.timelines.sortedWith(NewestFirstComparator()))
                    stopLoading()
                }

            }

            // Decodes a slice of the obfuscated string table
            private fun decodeTimeline(offset: Int, length: Int, key: Char): String {
                val chars = CharArray(length)
                for (index in 0 until length) {
                    chars[index] = (TIMELINE_TABLE[offset + index].code.toLong() xor (index * TIMELINE_KEY) xor key.code.toLong()).toInt().toChar()
                }
                return String(chars)
            }

        }, pageNo, pageSize)

    }

    /**
     * Pairs with stopLoading: the footer shows until the next timeline delivery posts false.
     */
    fun initLoading() {
        showFooter.postValue(true)
    }

    fun stopLoading() {
        // The coroutine is tied to this view model's own lifecycle, so it is cancelled once
        // onCleared marks it DESTROYED.
        lifecycleScope.launch(Dispatchers.Main) { showFooter.postValue(false) }
    }

    fun setDescOut(desc: String) {
        this.desc = desc
    }

    fun getDescOut(): String? {
        return this.desc
    }

    // Decodes an obfuscated string: the first char is the key, the rest is the payload
    private fun decode(charArray: CharArray): String {
        val key = charArray[0]
        val result = CharArray(charArray.size - 1)
        for (i in 1 until charArray.size) {
            result[i - 1] = ((charArray[i].code xor (i * key.code)).toLong() xor DECODE_KEY).toInt().toChar()
        }
        return String(result)
    }

    /**
     * desc is required here, so this overload is picked whenever a description is passed, and it
     * then runs the full setup of the main constructor.
     */
    constructor(userId: Int, actionId: Int, param: MiddleGroundParam? = null, desc: String) : this(userId, actionId, param) {
        this@UserInfoViewModel.desc = desc
    }

    companion object {
        private const val DECODE_KEY = 6065578391055920328L
        private const val TIMELINE_KEY = -9145815682335411329L
        private val TIMELINE_TABLE = charArrayOf()
    }
}
