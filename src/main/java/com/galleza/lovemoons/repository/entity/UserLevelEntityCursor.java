/*
 * Writes UserLevelEntity objects to the object store. put reads each field through the entity
 * getters and hands the values to the native cursor in four chained collect calls. The first call
 * is flagged 1 to start a record, and the last is flagged 2 to finish it and return the id.
 * Property ids are read once from UserLevelEntity_ into static fields, and Factory creates a
 * cursor for each transaction and native handle.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "UserLevelEntity".
 */
public final class UserLevelEntityCursor extends Cursor<UserLevelEntity> {

    private static final UserLevelEntity_.EntityIdGetter ID_GETTER = UserLevelEntity_.__ID_GETTER;

    /**
     * Ids of the store properties, looked up once at class load so put need not reach into
     * UserLevelEntity_ on every write.
     */
    private final static int __ID_unique = UserLevelEntity_.unique.id;
    private final static int __ID_uid = UserLevelEntity_.uid.id;
    private final static int __ID_timestamp = UserLevelEntity_.timestamp.id;
    private final static int __ID_richCurrentValue = UserLevelEntity_.richCurrentValue.id;
    private final static int __ID_richLevel = UserLevelEntity_.richLevel.id;
    private final static int __ID_richNextDiff = UserLevelEntity_.richNextDiff.id;
    private final static int __ID_richCurrentLevelMax = UserLevelEntity_.richCurrentLevelMax.id;
    private final static int __ID_richTotal = UserLevelEntity_.richTotal.id;
    private final static int __ID_richLevelTitle = UserLevelEntity_.richLevelTitle.id;
    private final static int __ID_richImage = UserLevelEntity_.richImage.id;
    private final static int __ID_charmCurrentValue = UserLevelEntity_.charmCurrentValue.id;
    private final static int __ID_charmLevel = UserLevelEntity_.charmLevel.id;
    private final static int __ID_charmNextDiff = UserLevelEntity_.charmNextDiff.id;
    private final static int __ID_charmCurrentLevelMax = UserLevelEntity_.charmCurrentLevelMax.id;
    private final static int __ID_charmTotal = UserLevelEntity_.charmTotal.id;
    private final static int __ID_charmLevelTitle = UserLevelEntity_.charmLevelTitle.id;
    private final static int __ID_charmImage = UserLevelEntity_.charmImage.id;
    private final static int __ID_charmShowState = UserLevelEntity_.charmShowState.id;
    private final static int __ID_richShowSate = UserLevelEntity_.richShowSate.id;

    /**
     * Delegates to the id getter from UserLevelEntity_.
     */
    @Override
    public long getId(UserLevelEntity entity) {
        return ID_GETTER.getId(entity);
    }

    public UserLevelEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes the UserLevelEntity_ singleton so the base cursor knows the entity's properties.
        super(tx, cursor, UserLevelEntity_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<UserLevelEntity> {
        @Override
        public Cursor<UserLevelEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserLevelEntityCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long put(UserLevelEntity entity) {
        String unique = entity.getUnique();
        // A null string gets id 0, which makes the collect call skip that slot so the property is
        // stored as absent; the same rule holds for each string below.
        int __id_unique = unique != null ? __ID_unique : 0;

        String richLevelTitle = entity.getRichLevelTitle();
        int __id_richLevelTitle = richLevelTitle != null ? __ID_richLevelTitle : 0;

        String richImage = entity.getRichImage();
        int __id_richImage = richImage != null ? __ID_richImage : 0;

        String charmLevelTitle = entity.getCharmLevelTitle();
        int __id_charmLevelTitle = charmLevelTitle != null ? __ID_charmLevelTitle : 0;

        // Flag 1 opens a new record; the key is 0 here because the id is only supplied on the last
        // call.
        collect400000(cursor, 0, 1,
                __id_unique, unique, __id_richLevelTitle, richLevelTitle, __id_richImage, richImage, __id_charmLevelTitle, charmLevelTitle);

        String charmImage = entity.getCharmImage();
        int __id_charmImage = charmImage != null ? __ID_charmImage : 0;

        // Slots with id 0 and null or zero values are unused fillers that the collect call
        // ignores.
        collect313311(cursor, 0, 0,
                __id_charmImage, charmImage,
                0, null,
                0, null,
                0, null,
                __ID_timestamp, entity.getTimestamp(),
                __ID_uid, entity.getUid(),
                __ID_richCurrentValue, entity.getRichCurrentValue(),
                __ID_richLevel, entity.getRichLevel(),
                __ID_richNextDiff, entity.getRichNextDiff(),
                __ID_richCurrentLevelMax, entity.getRichCurrentLevelMax(),
                0, 0.0F,
                0, 0.0);

        // Middle call: flag 0 neither opens nor closes the record.
        collect004000(cursor, 0, 0,
                __ID_richTotal, entity.getRichTotal(),
                __ID_charmCurrentValue, entity.getCharmCurrentValue(),
                __ID_charmLevel, entity.getCharmLevel(),
                __ID_charmNextDiff, entity.getCharmNextDiff());

        // Flag 2 completes the record with the entity's current id; an id of 0 makes the store
        // assign a new one, which is returned. Booleans are stored as 1 or 0.
        long __insertedId = collect004000(cursor, entity.getId(), 2,
                __ID_charmCurrentLevelMax, entity.getCharmCurrentLevelMax(),
                __ID_charmTotal, entity.getCharmTotal(),
                __ID_charmShowState, entity.getCharmShowState() ? 1 : 0,
                __ID_richShowSate, entity.getRichShowSate() ? 1 : 0);
        // Writes the assigned id back so later puts of the same object update it rather than
        // insert a copy.
        entity.setId(__insertedId);
        return __insertedId;
    }
}
