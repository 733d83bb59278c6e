/*
 * Holds a level mapper and the family-member repository. UserLevelMapper.update writes rich and
 * charm level data from two optional beans into an existing entity. FamilyMemberRepository answers
 * find, findAll and remove through an EntityBox that FamilyMemberBoxProvider creates on first use,
 * reaching back through getFamilyRepository for the ObjectBox store.
 */
package o

import com.galleza.lovemoons.bean.UserLevelBean
import com.galleza.lovemoons.repository.entity.FamilyMemberEntity
import com.galleza.lovemoons.repository.entity.UserLevelEntity

abstract class Repositories {

    object UserLevelMapper {
        // Branch counters: oddState always stays odd and evenState always even.
        private var oddState = 1
        private var evenState = 0

        @JvmStatic
        fun update(userInfoEntity: UserLevelEntity, userLevelBean: UserLevelBean?, userLevelBean1: UserLevelBean?): UserLevelEntity {
            val i = oddState + 55
            evenState = i % 128
            if (userLevelBean != null) {
                userInfoEntity.richCurrentValue = userLevelBean.getCurrentValue()
                userInfoEntity.richLevel = userLevelBean.getLevel()
                userInfoEntity.richNextDiff = userLevelBean.getNextDiff()
                userInfoEntity.richCurrentLevelMax = userLevelBean.getCurrentLevelMax()
                userInfoEntity.richTotal = userLevelBean.getTotal()
                userInfoEntity.richLevelTitle = userLevelBean.getLevelTitle()
                userInfoEntity.richImage = userLevelBean.getImage()
                userInfoEntity.richShowSate = userLevelBean.getHided()
            }
            if (userLevelBean1 != null) {
                userInfoEntity.charmCurrentValue = userLevelBean1.getCurrentValue()
                userInfoEntity.charmLevel = userLevelBean1.getLevel()
                userInfoEntity.charmNextDiff = userLevelBean1.getNextDiff()
                userInfoEntity.charmCurrentLevelMax = userLevelBean1.getCurrentLevelMax()
                userInfoEntity.charmTotal = userLevelBean1.getTotal()
                userInfoEntity.charmLevelTitle = userLevelBean1.getLevelTitle()
                userInfoEntity.charmImage = userLevelBean1.getImage()
                userInfoEntity.charmShowState = userLevelBean1.getHided()
            }
            val i3 = oddState + 95
            evenState = i3 % 128
            return userInfoEntity
        }
    }

    class FamilyMemberRepository(private val familyRepository: FamilyRepository) :
        BaseRepository<FamilyMemberEntity>(FamilyMemberRepository.MemberType()) {

        /**
         * Kotlin's lazy with a single initializer is synchronized, so the box is built once, on
         * the first access to store, even across threads.
         */
        private val storeLazy = lazy(FamilyMemberBoxProvider(this))

        private val store: EntityBox<FamilyMemberEntity>
            get() {
                val i1 = oddState + 69
                evenState = i1 % 128
                val value = storeLazy.value
                // Trap branch, never taken while the counter parities hold.
                if (i1 % 2 != 0) {
                    throw NullPointerException()
                }
                val i2 = evenState + 87
                oddState = i2 % 128
                if (i2 % 2 == 0) {
                    throw NullPointerException()
                }
                return value
            }

        /**
         * Lists the member entities matched by a filter on uid, through the lazily created box.
         */
        override fun findAll(uid: Int): List<FamilyMemberEntity> = store.query(ContentFilter(uid))

        override fun find(type: Int, targetId: String): FamilyMemberEntity? {
            // Returns the first match of the type and targetId filter, or null when the query
            // result is empty.
            val entity = store.query(ContentFilter(type, targetId), type.toString()).firstOrNull()
            val i1 = oddState + 85
            evenState = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            return entity
        }

        override fun remove(type: Int, targetId: String) {
            store.remove(ContentFilter(type, targetId), targetId)
            val i1 = evenState + 59
            oddState = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }

        class MemberType : EntityNotifier<FamilyMemberEntity>()

        companion object {
            // Branch counters: oddState always stays odd and evenState always even.
            private var oddState = 1
            private var evenState = 0

            @JvmStatic
            fun getFamilyRepository(familyMemberRepository: FamilyMemberRepository): FamilyRepository {
                val i = oddState + 25
                evenState = i % 128
                val repository = familyMemberRepository.familyRepository
                val i2 = evenState + 39
                oddState = i2 % 128
                return repository
            }
        }
    }
}
