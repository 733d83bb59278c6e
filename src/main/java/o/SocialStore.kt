/*
 * Serves one user's social data. Relations, intimacy and friend lists come as Observables from
 * EntitySource holders that callers set, while the social counters live in an EntityStore that is
 * driven by query, delete and put operations. The three typed repositories and the social store
 * are each built lazily on first use, with this store as their owner. The user id and BoxStore
 * come from the UserStoreContext. Friend results merge the fetched entity with the stored counters
 * and with the intimacy store's cached friends, and condition keys and error texts come from the
 * companion's decoders.
 */
package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import com.galleza.lovemoons.repository.entity.UserFriendEntity
import com.galleza.lovemoons.repository.entity.UserIntimacyEntity
import com.galleza.lovemoons.repository.entity.UserRelationEntity
import com.galleza.lovemoons.repository.entity.UserSocialEntity
import com.galleza.lovemoons.repository.user.UserFriendWrapper
import com.galleza.lovemoons.repository.user.UserIntimacyWrapper
import com.galleza.lovemoons.repository.user.UserRelationWrapper
import io.objectbox.BoxStore
import rx.Observable

/**
 * The user social store (relations, intimacy, friends, social counters); it stood under the name MessageRecord (o/MessageRecord.2.kt).
 */
class SocialStore(private val source: UserStoreContext) : UserSocialRepository(SocialEntityType()) {
    /**
     * user Relation repository
     */
    private val relationRepository by lazy { RelationRepository(this)
    }
    /**
     * Stays null until setRelationRepository supplies a source. While it is null, getRelation
     * returns an error Observable instead of querying anything.
     */
    private var relationOptional: EntitySource<UserRelationEntity>? = null

    /**
     * user Intimacy repository
     */
    private val intimacyRepository by lazy { IntimacyRepository(this)
    }
    private var intimacyOptional: EntitySource<UserIntimacyEntity>? = null

    /**
     * user Friend repository
     */
    private val friendRepository by lazy { FriendRepository(this)
    }
    private var friendOptional: EntitySource<UserFriendEntity>? = null


    /**
     * user Social repository
     */
    private val cavalierRepository by lazy { EntityStore<UserSocialEntity>(this)
    }


    fun getUserId() = source.userId


    fun setRelationRepository(relationOptionalArg: EntitySource<UserRelationEntity>?) {
        relationOptional = relationOptionalArg
    }

    fun getRelationRepository(): EntitySource<UserRelationEntity>? = relationOptional

    /**
     * Puts affiliateId into a condition Bundle under a decoded key, then asks the source for uid's
     * entity and wraps each emitted entity. With no source set, the error text is a decoded prefix
     * followed by the uid.
     */
    fun getRelation(uid: Int, affiliateId: Int): Observable<UserRelationWrapper> {
        val cond = Bundle().apply {
            putInt(decodeString(byteArrayOf(), null, null, 127 - Color.alpha(0)).intern(), affiliateId)
        }
        return relationOptional?.getEntity(uid, cond)?.map { UserRelationWrapper(it) }
                ?: Observable.error<UserRelationWrapper>(Throwable(
                        decodeString(byteArrayOf(), null, null, Drawable.resolveOpacity(0, 0) + 127).intern() + uid))
    }

    fun setIntimacyRepository(intimacyOptionalArg: EntitySource<UserIntimacyEntity>?) {
        intimacyOptional = intimacyOptionalArg
    }

    /**
     * Follows the same path as getRelation, but uses the intimacy source and UserIntimacyWrapper.
     */
    fun getIntimacy(uid: Int, affiliateId: Int): Observable<UserIntimacyWrapper> {
        val cond = Bundle().apply {
            putInt(decodeString(byteArrayOf(), null, null,
                    175 - AndroidCharacter.getMirror('0').code).intern(), affiliateId)
        }
        return intimacyOptional?.getEntity(uid, cond)?.map { UserIntimacyWrapper(it) }
                ?: Observable.error<UserIntimacyWrapper>(Throwable(
                        decodeString(byteArrayOf(), null, null, TextUtils.lastIndexOf("", '0', 0, 0) + 128).intern() + uid))
    }

    fun setFriendRepository(friendOptionalArg: EntitySource<UserFriendEntity>?) {
        friendOptional = friendOptionalArg
    }

    /**
     * Both type and affiliateId go into the condition. A wrapper whose state came out as -1 is
     * filtered away, so that entity yields no item at all rather than an error.
     */
    fun getFriend(uid: Int, type: Int, affiliateId: Int): Observable<UserFriendWrapper> {
        val cond = Bundle().apply {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            putInt(decodeString(byteArrayOf(), null, null,
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 127).intern(), type)
            putInt(decodeChars(charArrayOf()).intern(), affiliateId)
        }
        return friendOptional?.getEntity(uid, cond)?.map { buildFriendWrapper(it, uid, type) }
                ?.filter { it.state >= 0 }
                ?: Observable.error<UserFriendWrapper>(Throwable(decodeChars(charArrayOf()).intern()))
    }

    /**
     * The count follows type: with type 1, numFollowing of the stored social is used. With no
     * stored social, or a type outside 0 to 2, the count is 0.
     */
    private fun buildFriendWrapper(entity: UserFriendEntity, uid: Int, type: Int): UserFriendWrapper {
        val social = getSocial(uid)
        val friendCount = when (type) {
            0 -> social?.numMutual ?: 0
            1 -> social?.numFollowing ?: 0
            2 -> social?.numFollower ?: 0
            else -> 0
        }
        // only the cached friends of the requested type are listed
        val list = getIntimacyStore().getFriends(uid).filter { it.type == type }
        return UserFriendWrapper(count = friendCount, type = type, list = list).apply {
            // If isState(66306) holds, the state is -1 whatever isState(1) says. Otherwise a true
            // isState(1) gives 1, and anything else gives 0.
            state = if (entity.isState(66306)) {
                -1
            } else if (entity.isState(1)) {
                1
            } else {
                0
            }
            // While refreshing, a blank entity error is replaced by the type as text, so type 2
            // gives "2". Outside a refresh, the entity's error is kept only when isError() is
            // true, and is empty otherwise.
            error = if (isRefresh) {
                if (entity._error.isBlank()) type.toString()
                else entity._error
            } else {
                if (entity.isError()) entity._error else ""
            }
        }
    }

    /**
     * For uid 3 and type 2, the key is 3 shl 8 = 768, or 2, giving 770. Keys stay distinct only
     * while type fits in eight bits, and the shift drops the top eight bits of uid.
     */
    fun removeFriendUserIdCache(uid: Int, type: Int, clearCount: Boolean) {
        // the condition key packs the uid above the low eight bits
        val affiliateId = type or (uid shl 8)
        // Does nothing unless a friend source is set and it holds a condition for this key. The
        // count is zeroed only when clearCount is true, before the cache entry is removed.
        friendOptional?.getConditions()?.get(affiliateId)?.let {
            if (clearCount) it.putInt(decodeChars(charArrayOf()).intern(), 0)
            friendOptional?.removeCache(uid, affiliateId)
        }
    }

    override fun getSocial(uid: Int, type: String): UserSocialEntity? {
        // Runs the query for uid and type, then keeps the results whose key equals uid as text.
        // Returns the first of these, or null when there are none.
        val entity = getSocialRepository().execute(QueryOperation(uid, type)).findByKey(uid.toString())
        return entity.firstOrNull()
    }

    override fun deleteUserSocial(uid: Int, type: String) {
        getSocialRepository().execute(DeleteOperation(uid, type))
    }

    /**
     * The superclass's save runs first. After that, only an already stored social gets the new
     * state and error, and it is saved again through doSaveSocial.
     */
    override fun saveUserSocial(uid: Int, networkState: Int, errorMsg: String) {
        super.saveUserSocial(uid, networkState, errorMsg)
        val social = getSocial(uid)
        social?.let {
            it._state = networkState
            it._error = errorMsg
            social().doSaveSocial(it)
        }
    }

    fun getBoxStore(): BoxStore = source.boxStore

    fun getFriendStore(): FriendRepository = friendRepository

    fun getRelationStore(): RelationRepository = relationRepository

    fun getIntimacyStore(): IntimacyRepository = intimacyRepository

    private fun getSocialRepository(): EntityStore<UserSocialEntity> = cavalierRepository

    fun doSaveSocial(userSocial: UserSocialEntity) {
        var entity = userSocial
        // an unsaved entity only updates the counters of the stored one
        if (entity.id <= 0L) {
            val existing = getSocial(entity.uid)
            if (existing != null) {
                existing.numMutual = entity.numMutual
                existing.numFollower = entity.numFollower
                existing.numFollowing = entity.numFollowing
                entity = existing
            }
        }
        val repository = getSocialRepository()
        // The unique value is recomputed from providerUnique on every save, just before the put,
        // whether the entity is new or the stored one.
        entity.unique = entity.providerUnique()
        repository.execute(PutOperation(entity))
    }

    class SocialEntityType : EntityType<UserSocialEntity>()

    companion object {
        private val decodeFromBytes = true
        private val decodeFromChars = true
        private val stringShift = 290
        private val stringTable = charArrayOf()
        private const val STRING_KEY = 4749111255657979288L

        /**
         * Decodes an encoded string literal from its byte, char or int form.
         */
        private fun decodeString(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
            // With decodeFromBytes set, the byte path runs: output position i takes the input
            // element at length - 1 - i, so the input is read back to front. Each element plus
            // offset indexes stringTable, and stringShift is taken from that entry. A null byte
            // array throws at the !! check.
            if (decodeFromBytes) {
                val length = bytes!!.size
                val out = CharArray(length)
                for (index in 0 until length) {
                    out[index] = stringTable[bytes[length - 1 - index] + offset] - stringShift
                }
                return String(out)
            }
            if (decodeFromChars) {
                val length = chars!!.size
                val out = CharArray(length)
                for (index in 0 until length) {
                    out[index] = stringTable[chars[length - 1 - index].code - offset] - stringShift
                }
                return String(out)
            }
            val length = ints!!.size
            val out = CharArray(length)
            for (index in 0 until length) {
                out[index] = stringTable[ints[length - 1 - index] - offset] - stringShift
            }
            return String(out)
        }

        /**
         * Decodes a char-encoded string literal; the first four chars seed the xor and are not part of the result.
         */
        private fun decodeChars(chars: CharArray): String {
            // From index 4 on, each char is xored with decoded[index % 4] and with (index - 4)
            // times STRING_KEY, then cut to a char. For example, index 5 uses decoded[1] and
            // STRING_KEY times 1. The four seed chars are left out of the result.
            val decoded = CharCipher.decode(STRING_KEY, chars)
            var index = 4
            while (index < decoded.size) {
                decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong()
                        xor (index - 4) * STRING_KEY).toInt().toChar()
                index++
            }
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
