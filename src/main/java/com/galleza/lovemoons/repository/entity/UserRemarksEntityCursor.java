/*
 * Writes UserRemarksEntity objects to ObjectBox. put casts its argument and hands it to putEntity.
 * putEntity reads the three string fields plus the timestamp and uid and stores them in one
 * collect313311 call, using property ids cached from UserRemarksEntity_. It then copies the
 * returned id back into the entity. The nested factory builds a cursor for a given transaction and
 * native cursor handle.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor
 */
public final class UserRemarksEntityCursor extends Cursor {
    @Override
    public long getId(Object entity) {
        return entityId((UserRemarksEntity)entity);
    }

    @Override
    public long put(Object entity) {
        return putEntity((UserRemarksEntity)entity);
    }

    public UserRemarksEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserRemarksEntity_.__INSTANCE, boxStore);
    }

    /**
     * Property ids are read once at class load, so UserRemarksEntity_ must initialize before them.
     */
    private final static UserRemarksEntity_.UserRemarksIdGetter ID_GETTER = UserRemarksEntity_.__ID_GETTER;

    private final static int __ID_unique = UserRemarksEntity_.unique.id;
    private final static int __ID_uid = UserRemarksEntity_.uid.id;
    private final static int __ID_timestamp = UserRemarksEntity_.timestamp.id;
    private final static int __ID_name = UserRemarksEntity_.name.id;
    private final static int __ID_description = UserRemarksEntity_.description.id;

    public final long entityId(UserRemarksEntity entity) {
        return ID_GETTER.getId(entity);
    }

    public final long putEntity(UserRemarksEntity entity) {
        String unique = entity.getUnique();
        // A null string gets property id 0, so no value is written for that property.
        int __id1 = unique != null ? __ID_unique : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        String description = entity.getDescription();
        int __id5 = description != null ? __ID_description : 0;

        // Unused slots get id 0 and zero values; uid is passed in an int slot.
        long id = collect313311(this.cursor, entity.getId(), 3, __id1, unique, __id4, name, __id5, description, 0, null,
                __ID_timestamp, entity.getTimestamp(), __ID_uid, entity.getUid(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // The entity keeps the id it was stored under, so the next put writes to that same id.
        entity.setId(id);
        return id;
    }

    @Internal
    final static class UserRemarksCursorFactory implements CursorFactory<UserRemarksEntity> {
        @Override
        public Cursor<UserRemarksEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserRemarksEntityCursor(tx, cursor, boxStore);
        }
    }
}
