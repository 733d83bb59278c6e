/*
 * ObjectBox cursor that writes UserIntimacyEntity objects to the store. Factory creates one per
 * transaction and native cursor handle. Property ids are read once from the UserIntimacyEntity_
 * descriptors. put packs the entity's fields into a single collect313311 call and then stores the
 * returned id back on the entity.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for UserIntimacyEntity objects.
 */
public final class UserIntimacyEntityCursor extends Cursor<UserIntimacyEntity> {
    @Internal
    static final class Factory implements CursorFactory<UserIntimacyEntity> {
        @Override
        public Cursor<UserIntimacyEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserIntimacyEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final UserIntimacyEntity_.EntityIdGetter ID_GETTER = UserIntimacyEntity_.__ID_GETTER;

    
    /**
     * Read once when this class initializes; this first triggers initialization of
     * UserIntimacyEntity_, so its descriptors exist by then.
     */
    private final static int __ID_unique = UserIntimacyEntity_.unique.id;
    private final static int __ID_uid = UserIntimacyEntity_.uid.id;
    private final static int __ID_timestamp = UserIntimacyEntity_.timestamp.id;
    private final static int __ID_targetId = UserIntimacyEntity_.targetId.id;
    private final static int __ID_intimacy = UserIntimacyEntity_.intimacy.id;
    private final static int __ID_value = UserIntimacyEntity_.value.id;
    

    public UserIntimacyEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserIntimacyEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserIntimacyEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(UserIntimacyEntity entity) {
        String unique = entity.getUnique();
        // A zero id marks a slot as unused, so a null string is left out of the write instead of
        // being passed as a value.
        int __id_unique = unique != null ? __ID_unique : 0;
        String intimacy = entity.getIntimacy();
        int __id_intimacy = intimacy != null ? __ID_intimacy : 0;

        // String slots come first, followed by numeric id/value pairs; slots with id 0 and a null
        // or 0 value are unused, so only six properties are written.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id_unique, unique, __id_intimacy, intimacy, 0, null, 0, null, 
		__ID_timestamp, entity.getTimestamp(), __ID_uid, entity.getUid(), __ID_targetId, entity.getTargetId(), __ID_value, entity.getValue(), 0, 0, 0, 0, 0, 0, 0, 0);

        // Writes the id returned by the store back onto the entity, so the object carries the id
        // it was stored under after put.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
