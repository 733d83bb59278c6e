/*
 * Writes UserModelEntity objects to the object store. put collects twelve string properties in
 * three groups of four, then the remaining string with the numeric values, and finally the family
 * id and two booleans. The first call is flagged 1 to start the record, and the last is flagged 2
 * to commit it with the entity's id. The returned id is set back on the entity, and Factory builds
 * a cursor for each transaction and native handle.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "UserModelEntity".
 */
public final class UserModelEntityCursor extends Cursor<UserModelEntity> {

    /**
     * Id getter taken from UserModelEntity_; getId delegates to it.
     */
    private static final UserModelEntity_.EntityIdGetter ID_GETTER = UserModelEntity_.__ID_GETTER;

    /**
     * Property ids cached at class load; put passes them to the native cursor to say which
     * property each value fills.
     */
    private final static int __ID_unique = UserModelEntity_.unique.id;
    private final static int __ID_uid = UserModelEntity_.uid.id;
    private final static int __ID_timestamp = UserModelEntity_.timestamp.id;
    private final static int __ID_nick = UserModelEntity_.nick.id;
    private final static int __ID_portrait = UserModelEntity_.portrait.id;
    private final static int __ID_gender = UserModelEntity_.gender.id;
    private final static int __ID_hometown = UserModelEntity_.hometown.id;
    private final static int __ID_birth = UserModelEntity_.birth.id;
    private final static int __ID_description = UserModelEntity_.description.id;
    private final static int __ID_timbre = UserModelEntity_.timbre.id;
    private final static int __ID_location = UserModelEntity_.location.id;
    private final static int __ID_official = UserModelEntity_.official.id;
    private final static int __ID_isVip = UserModelEntity_.isVip.id;
    private final static int __ID_authentication = UserModelEntity_.authentication.id;
    private final static int __ID_authenticationPhoto = UserModelEntity_.authenticationPhoto.id;
    private final static int __ID_rawString = UserModelEntity_.rawString.id;
    private final static int __ID_age = UserModelEntity_.age.id;
    private final static int __ID_constellation = UserModelEntity_.constellation.id;
    private final static int __ID_job = UserModelEntity_.job.id;
    private final static int __ID_incoming = UserModelEntity_.incoming.id;
    private final static int __ID_height = UserModelEntity_.height.id;
    private final static int __ID_myFamilyId = UserModelEntity_.myFamilyId.id;

    @Override
    public long getId(UserModelEntity entity) {
        return ID_GETTER.getId(entity);
    }

    public UserModelEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // The UserModelEntity_ singleton tells the base cursor which properties the entity has.
        super(tx, cursor, UserModelEntity_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<UserModelEntity> {
        @Override
        public Cursor<UserModelEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserModelEntityCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long put(UserModelEntity entity) {
        String unique = entity.getUnique();
        // Null strings are sent with id 0 so the collect call leaves that property out of the
        // record; every string below follows the same rule.
        int __id_unique = unique != null ? __ID_unique : 0;

        String nick = entity.getNick();
        int __id_nick = nick != null ? __ID_nick : 0;

        String portrait = entity.getPortrait();
        int __id_portrait = portrait != null ? __ID_portrait : 0;

        String hometown = entity.getHometown();
        int __id_hometown = hometown != null ? __ID_hometown : 0;

        // Flag 1 starts the record; the key stays 0 until the final call.
        collect400000(cursor, 0, 1,
                __id_unique, unique, __id_nick, nick, __id_portrait, portrait, __id_hometown, hometown);

        String birth = entity.getBirth();
        int __id_birth = birth != null ? __ID_birth : 0;

        String description = entity.getDescription();
        int __id_description = description != null ? __ID_description : 0;

        String location = entity.getLocation();
        int __id_location = location != null ? __ID_location : 0;

        String authenticationPhoto = entity.getAuthenticationPhoto();
        int __id_authenticationPhoto = authenticationPhoto != null ? __ID_authenticationPhoto : 0;

        // Flag 0 adds these four strings to the record already opened.
        collect400000(cursor, 0, 0,
                __id_birth, birth,
                __id_description, description,
                __id_location, location,
                __id_authenticationPhoto, authenticationPhoto);

        String rawString = entity.getRawString();
        int __id_rawString = rawString != null ? __ID_rawString : 0;

        String constellation = entity.getConstellation();
        int __id_constellation = constellation != null ? __ID_constellation : 0;

        String job = entity.getJob();
        int __id_job = job != null ? __ID_job : 0;

        String incoming = entity.getIncoming();
        int __id_incoming = incoming != null ? __ID_incoming : 0;

        collect400000(cursor, 0, 0,
                __id_rawString, rawString,
                __id_constellation, constellation,
                __id_job, job,
                __id_incoming, incoming);

        String height = entity.getHeight();
        int __id_height = height != null ? __ID_height : 0;

        // Only the first string slot is used; the zero-id string, byte-array, float and double
        // slots are fillers that are skipped.
        collect313311(cursor, 0, 0,
                __id_height, height,
                0, null,
                0, null,
                0, null,
                __ID_timestamp, entity.getTimestamp(),
                __ID_uid, entity.getUid(),
                __ID_gender, entity.getGender(),
                __ID_timbre, entity.getTimbre(),
                __ID_official, entity.getOfficial(),
                __ID_age, entity.getAge(),
                0, 0.0F,
                0, 0.0);

        // Flag 2 finishes the record and returns its id; an entity id of 0 makes the store assign
        // a new one. Booleans are sent as 1 or 0, and the last slot with id 0 is unused.
        long __insertedId = collect004000(cursor, entity.getId(), 2,
                __ID_myFamilyId, entity.getMyFamilyId(),
                __ID_isVip, entity.isVip() ? 1 : 0,
                __ID_authentication, entity.getAuthentication() ? 1 : 0,
                0, 0);
        // Storing the id on the entity lets a later put of the same object overwrite this record
        // instead of adding another.
        entity.setId(__insertedId);
        return __insertedId;
    }
}
