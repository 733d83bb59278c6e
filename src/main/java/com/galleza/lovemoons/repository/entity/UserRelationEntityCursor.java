/*
 * Writes UserRelationEntity objects through ObjectBox's native cursor. Property ids are copied
 * from UserRelationEntity_ once, when the class loads. put gathers the entity's fields into a
 * single collect313311 call and stores the returned id back on the entity. Factory gives the
 * runtime a way to create this cursor for a transaction.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "UserRelationEntity".
 */
public final class UserRelationEntityCursor extends Cursor<UserRelationEntity> {
    private static final UserRelationEntity_.UserRelationIdGetter ID_GETTER = UserRelationEntity_.__ID_GETTER;

    /**
     * Cached once so put does not read the Property objects each time.
     */
    private static final int __ID_unique = UserRelationEntity_.unique.id;
    private static final int __ID_uid = UserRelationEntity_.uid.id;
    private static final int __ID_timestamp = UserRelationEntity_.timestamp.id;
    private static final int __ID_targetId = UserRelationEntity_.targetId.id;
    private static final int __ID_relation = UserRelationEntity_.relation.id;
    private static final int __ID_greet = UserRelationEntity_.greet.id;

    public UserRelationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserRelationEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserRelationEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserRelationEntity entity) {
        String unique = entity.getUnique();
        // A null string is sent with property id 0 in place of its real id, so that slot carries
        // no value.
        int __id1 = unique != null ? __ID_unique : 0;
        String relation = entity.getRelation();
        int __id5 = relation != null ? __ID_relation : 0;

        // The slots this entity does not use are filled with 0 ids and null, zero or 0.0 values.
        long id = collect313311(cursor, entity.getId(), 3,
                __id1, unique, __id5, relation,
                0, null, 0, null,
                __ID_timestamp, entity.getTimestamp(),
                __ID_uid, entity.getUid(),
                __ID_targetId, entity.getTargetId(),
                __ID_greet, entity.getGreet(),
                0, 0, 0, 0,
                0, 0.0F,
                0, 0.0);
        // The returned id is written back, so the entity and the caller's return value agree on
        // the stored record's id.
        entity.setId(id);
        return id;
    }

    /**
     * Internal use only.
     */
    @Internal
    static final class Factory implements CursorFactory<UserRelationEntity> {
        @Override
        public Cursor<UserRelationEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each call wraps the given native cursor handle in a new instance.
            return new UserRelationEntityCursor(tx, cursor, boxStore);
        }
    }

}
