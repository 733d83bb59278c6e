/*
 * Stores UserAuthEntity objects in ObjectBox the same way. The nested factory creates cursors, and
 * put sends the entity's id, unique string, timestamp, uid and verification flag to collect313311,
 * then writes the returned id back onto the entity.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class UserAuthEntityCursor extends Cursor<UserAuthEntity> {
    private static final UserAuthEntity_.EntityIdGetter ID_GETTER = UserAuthEntity_.__ID_GETTER;

    /**
     * These ids are read from UserAuthEntity_ once, when this class loads.
     */
    private static final int __ID_unique = UserAuthEntity_.unique.id;

    private static final int __ID_uid = UserAuthEntity_.uid.id;

    private static final int __ID_timestamp = UserAuthEntity_.timestamp.id;

    private static final int __ID_isVerify = UserAuthEntity_.isVerify.id;

    @Internal
    static final class CursorFactoryImpl implements CursorFactory<UserAuthEntity> {
        @Override
        public Cursor<UserAuthEntity> createCursor(Transaction tx,
                                          long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserAuthEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }


    public UserAuthEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserAuthEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserAuthEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(UserAuthEntity entity) {
        String unique = entity.getUnique();
        // A null unique string is sent with id 0, so that slot is skipped.
        int __id1 = unique != null ? __ID_unique : 0;

        // isVerify is stored as 1 or 0 in an integer slot. An entity id of 0 makes the store
        // assign a new one.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, unique, 0, null, 0, null, 0, null, __ID_timestamp, entity.getTimestamp(),
                __ID_uid, entity.getUid(), __ID_isVerify, entity.isVerify() ? 1 : 0, 0, 0,
                0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Keeps the entity's id in step with the stored object, so a later put updates it.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
