/*
 * Writes FamilyModelEntity objects through an ObjectBox cursor. put reads every field from the
 * entity and sends them to the native cursor in four collect calls, the first marked
 * PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE, then stores the returned id in the entity before
 * attaching the store and applying the members to-many relation. Property ids are taken once from
 * FamilyModelEntity_ into static fields, and FamilyModelCursorFactory builds one cursor per
 * transaction.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class FamilyModelEntityCursor extends Cursor<FamilyModelEntity> {

    /**
     * Binds the cursor to the FamilyModelEntity_ metadata instance.
     */
    public FamilyModelEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FamilyModelEntity_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to the shared id getter from the metadata class.
     */
    @Override // io.objectbox.Cursor
    public final long getId(FamilyModelEntity entity) {
        return ID_GETTER.getId(entity);
    }

    private static final FamilyModelEntity_.FamilyModelIdGetter ID_GETTER = FamilyModelEntity_.__ID_GETTER;

    /**
     * Cached at class load so put does not consult the metadata on each call.
     */
    private static final int __ID_unique = FamilyModelEntity_.unique.id;
    private static final int __ID_fid = FamilyModelEntity_.fid.id;
    private static final int __ID_timestamp = FamilyModelEntity_.timestamp.id;
    private static final int __ID_name = FamilyModelEntity_.name.id;
    private static final int __ID_portrait = FamilyModelEntity_.portrait.id;
    private static final int __ID_description = FamilyModelEntity_.description.id;
    private static final int __ID_oUid = FamilyModelEntity_.oUid.id;
    private static final int __ID_oName = FamilyModelEntity_.oName.id;
    private static final int __ID_oGender = FamilyModelEntity_.oGender.id;
    private static final int __ID_oPortrait = FamilyModelEntity_.oPortrait.id;
    private static final int __ID_oBirth = FamilyModelEntity_.oBirth.id;
    private static final int __ID_mCount = FamilyModelEntity_.mCount.id;
    private static final int __ID_vDay = FamilyModelEntity_.vDay.id;
    private static final int __ID_vWeek = FamilyModelEntity_.vWeek.id;
    private static final int __ID_vTotal = FamilyModelEntity_.vTotal.id;
    private static final int __ID_mLimit = FamilyModelEntity_.mLimit.id;
    private static final int __ID_rWeek = FamilyModelEntity_.rWeek.id;
    private static final int __ID_rTotal = FamilyModelEntity_.rTotal.id;
    private static final int __ID_flTotal = FamilyModelEntity_.flTotal.id;
    private static final int __ID_fLevel = FamilyModelEntity_.fLevel.id;
    private static final int __ID_flCurrentLevelMax = FamilyModelEntity_.flCurrentLevelMax.id;
    private static final int __ID_isMember = FamilyModelEntity_.isMember.id;
    private static final int __ID_role = FamilyModelEntity_.role.id;
    private static final int __ID_isSignIn = FamilyModelEntity_.isSignIn.id;
    private static final int __ID_status = FamilyModelEntity_.status.id;


    @Override // io.objectbox.Cursor
    public final long put(FamilyModelEntity entity) {
        String unique = entity.getUnique();
        // A zero id leaves that slot out of the write, so null strings are skipped rather than
        // stored.
        int __id1 = unique != null ? __ID_unique : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String portrait = entity.getPortrait();
        int __id3 = portrait != null ? __ID_portrait : 0;
        String description = entity.getDescription();
        int __id4 = description != null ? __ID_description : 0;
        // Opens the put with PUT_FLAG_FIRST and carries the first four string fields.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, unique, __id2, name, __id3, portrait, __id4, description);
        String oName = entity.getOName();
        int __id5 = oName != null ? __ID_oName : 0;
        String oPortrait = entity.getOPortrait();
        int __id6 = oPortrait != null ? __ID_oPortrait : 0;
        String oBirth = entity.getOBirth();
        int __id7 = oBirth != null ? __ID_oBirth : 0;
        // Continues the same put; zero id and null value pairs fill the slots this call does not
        // use.
        collect313311(cursor, 0, 0, __id5, oName, __id6, oPortrait, __id7, oBirth, 0, null,
                __ID_timestamp, entity.readTimestamp(),
                __ID_fid, entity.currentFid(),
                __ID_oUid, entity.getOUid(),
                __ID_oGender, entity.getOGender(),
                __ID_mCount, entity.getMCount(),
                __ID_vDay, entity.getVDay(),
                0,0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null , 0, null , 0, null , __ID_vWeek, entity.getVWeek(),
                __ID_vTotal, entity.getVTotal(),
                __ID_mLimit, entity.getMLimit(),
                __ID_rWeek, entity.getRWeek(),
                __ID_rTotal, entity.getRTotal(),
                __ID_flTotal, entity.getFlTotal(),
                0, 0, 0, 0);
        // The last call passes the entity's current id with PUT_FLAG_COMPLETE, ending the put and
        // returning the id the store used, which may be newly assigned.
        long id_callback = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                __ID_fLevel, entity.getFLevel(),
                __ID_flCurrentLevelMax, entity.getFlCurrentLevelMax(),
                __ID_isMember, entity.isMember(),
                __ID_role, entity.getRole(),
                __ID_isSignIn, entity.isSignIn(),
                __ID_status, entity.getStatus(), 0, 0, 0, 0);
        // The relation step below works from the entity's id, so it is written back first.
        entity.setId(id_callback);

        // Put entity to-many relations
        attachBoxStore(entity);
        // Applies pending changes in the members list as FamilyMemberEntity objects.
        checkApplyToManyToDb(entity.members, FamilyMemberEntity.class);
        return id_callback;
    }




    /**
     * Gives the entity the cursor's store so its relations can be resolved later.
     */
    private void attachBoxStore(FamilyModelEntity object) {
        object.__boxStore = boxStoreForEntities;
    }

    /**
     * Creates a new cursor for the given transaction and native handle on each call.
     */
    @Internal
    static final class FamilyModelCursorFactory implements CursorFactory<FamilyModelEntity> {
        @Override
        public Cursor<FamilyModelEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FamilyModelEntityCursor(tx, cursor, boxStore);
        }
    }
}
