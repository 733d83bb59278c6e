/*
 * Writes UserSocialEntity objects into ObjectBox. The nested factory builds cursors, getId reads
 * the id through the id getter shared with UserSocialEntity_, and put stores all scalar fields in
 * one native call. After the store returns the id, put attaches the box store to the entity and
 * applies pending changes of its friends to-many relation.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * 用户关系网关
 */
public final class UserSocialEntityCursor extends Cursor<UserSocialEntity> {
    // properties
    private static final int __ID_unique = UserSocialEntity_.unique.id;
    /**
     * Property ids are read from UserSocialEntity_ once, when this class loads.
     */
    private static final int __ID_uid = UserSocialEntity_.uid.id;
    private static final int __ID_timestamp = UserSocialEntity_.timestamp.id;
    private static final int __ID_numMutual = UserSocialEntity_.numMutual.id;
    private static final int __ID_numFollower = UserSocialEntity_.numFollower.id;
    private static final int __ID_numFollowing = UserSocialEntity_.numFollowing.id;

    // id getter
    private static final UserSocialEntity_.UserSocialIdGetter ID_GETTER = UserSocialEntity_.__ID_GETTER;

    // cursor factory
    @Internal
    static final class UserSocialCursorFactory implements CursorFactory<UserSocialEntity> {
        @Override
        public Cursor<UserSocialEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new UserSocialEntityCursor(tx, cursorHandle, boxStore);
        }
    }

    public UserSocialEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserSocialEntity_.__INSTANCE, boxStore);
    }

    // get id
    @Override
    public final long getId(UserSocialEntity entity) {
        return ID_GETTER.getId(entity);
    }

    // put entity
    @Override
    public final long put(UserSocialEntity entity) {
        String unique = entity.getUnique();
        // An id of 0 tells the native call to skip the slot, so a null unique is left unset rather
        // than written.
        int propertyId1 = unique != null ? __ID_unique : 0;

        // The method name encodes its slots: three strings, one byte array, three longs, three
        // ints, one float and one double, with unused pairs passed as 0. FIRST and COMPLETE
        // together make this single call the whole put; an entity id of 0 makes the store assign a
        // new id, which is returned.
        long localID = collect313311(
                cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                propertyId1, unique, 0, null, 0, null,
                0, null, __ID_timestamp, entity.getTimestamp(), __ID_uid, entity.getUid(),
                __ID_numMutual, entity.getNumMutual(), __ID_numFollower, entity.getNumFollower(), __ID_numFollowing, entity.getNumFollowing(), 0, 0, 0, 0, 0, 0);
        // The id is stored first so that the relation step below can link friends to this owner.
        entity.setId(localID);
        attachBoxStore(entity);

        // Writes any changes pending in the friends relation, using the box store attached just
        // above.
        checkApplyToManyToDb(entity.friends, UserFriendEntity.class);
        return localID;
    }

    private void attachBoxStore(UserSocialEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
