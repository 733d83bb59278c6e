/*
 * Writes UserPhotoEntity objects through a low-level ObjectBox cursor. Property ids are cached
 * once from UserPhotoEntity_ when the class loads. put packs the string and numeric fields into a
 * single collect313311 call and stores the returned id back on the entity, and the nested factory
 * builds a cursor for each transaction handle.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "UserPhotoEntity". Note that this is a low-level class:
 * usually you should stick to your {@link io.objectbox.Box}.
 */
public final class UserPhotoEntityCursor extends Cursor<UserPhotoEntity> {
    /**
     * Reading UserPhotoEntity_ here initializes that class first, so its Property objects exist
     * before these ids are copied.
     */
    private static final int __ID_unique = UserPhotoEntity_.unique.id;
    private static final int __ID_uid = UserPhotoEntity_.uid.id;
    private static final int __ID_timestamp = UserPhotoEntity_.timestamp.id;
    private static final int __ID_url = UserPhotoEntity_.url.id;
    private static final int __ID_status = UserPhotoEntity_.status.id;
    private static final int __ID_pos = UserPhotoEntity_.pos.id;
    private static final int __ID_key = UserPhotoEntity_.key.id;
    /**
     * Shared getter from the metadata class, used by getId to read the entity's id.
     */
    private static final UserPhotoEntity_.UserPhotoIdGetter ID_GETTER = UserPhotoEntity_.__ID_GETTER;
    public UserPhotoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserPhotoEntity_.__INSTANCE, boxStore);
    }
    @Override
    public long getId(UserPhotoEntity entity) {
        return ID_GETTER.getId(entity);
    }
    @Override
    public long put(UserPhotoEntity entity) {
        String unique = entity.getUnique();
        // A null string is sent with property id 0 so the store skips that slot; for example, a
        // null url gives __id_url 0.
        int __id_unique = unique != null ? __ID_unique : 0;
        String url = entity.getUrl();
        int __id_url = url != null ? __ID_url : 0;
        String key = entity.getKey();
        int __id_key = key != null ? __ID_key : 0;
        // Fields are passed as id/value pairs; the trailing zero pairs fill slots this entity has
        // no field for.
        long __id = collect313311(cursor, entity.getId(), 3, __id_unique, unique, __id_url, url, __id_key, key, 0, null, __ID_timestamp, entity.getTimestamp(), __ID_uid, entity.getUid(), __ID_status, entity.getStatus(), __ID_pos, entity.getPos(), 0, 0, 0, 0, 0, 0, 0, 0);
        // Writes the id back to the entity, so a new entity learns the id it was stored under.
        entity.setId(__id);
        return __id;
    }
    @Internal
    /* package */ static final class UserPhotoEntityCursorFactory implements CursorFactory<UserPhotoEntity> {
        @Override
        public Cursor<UserPhotoEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserPhotoEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
