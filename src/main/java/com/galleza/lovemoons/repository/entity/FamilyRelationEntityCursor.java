/*
 * Stores FamilyRelationEntity objects in ObjectBox through a cursor bound to one transaction. The
 * store gets cursor instances through the nested factory, and each cursor is tied to the metadata
 * instance from FamilyRelationEntity_. put sends the entity's id, its unique string and five
 * numeric fields to the native collect313311 call, then writes the id it returns back onto the
 * entity.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class FamilyRelationEntityCursor extends Cursor<FamilyRelationEntity> {
    private static final FamilyRelationEntity_.IdGetterImpl ID_GETTER = FamilyRelationEntity_.__ID_GETTER;

    /**
     * Property ids are read once, when the class loads, from FamilyRelationEntity_. For example,
     * unique resolves to 2, the id its Property was built with.
     */
    private static final int __ID_unique = FamilyRelationEntity_.unique.id;

    private static final int __ID_fid = FamilyRelationEntity_.fid.id;

    private static final int __ID_timestamp = FamilyRelationEntity_.timestamp.id;

    private static final int __ID_uid = FamilyRelationEntity_.uid.id;

    private static final int __ID_status = FamilyRelationEntity_.status.id;

    private static final int __ID_signin = FamilyRelationEntity_.signin.id;

    @Internal
    static final class CursorFactoryImpl implements CursorFactory<FamilyRelationEntity> {
        @Override
        public Cursor<FamilyRelationEntity> createCursor(Transaction tx,
                                          long cursorHandle, BoxStore boxStoreForEntities) {
            return new FamilyRelationEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }


    public FamilyRelationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FamilyRelationEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FamilyRelationEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(FamilyRelationEntity entity) {
        String unique = entity.getUnique();
        // A null unique string is sent with property id 0, so the call ignores that slot.
        int __id1 = unique != null ? __ID_unique : 0;

        // An entity id of 0 asks the store for a new id. Unused string, byte and float slots carry
        // property id 0.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, unique, 0, null, 0, null, 0, null, __ID_timestamp, entity.readTimestamp(),
                __ID_fid, entity.currentFid(), __ID_uid, entity.getUid(),
                __ID_status, entity.getStatus(), __ID_signin, entity.getSignin(),
                0, 0, 0, 0.0F, 0, 0.0);

        // Writing the id back makes a later put of the same object update it rather than insert a
        // new one.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
