/*
 * Stores UserFriendEntity objects through an ObjectBox native cursor. Property ids and the id
 * getter are taken from UserFriendEntity_ when the class loads. put writes each entity in two
 * collect calls: the first opens the record with four strings, and the second adds the other two
 * strings, the long timestamp and six int fields, closes the record and yields the stored id. The
 * nested Factory builds the cursor for a transaction.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor 用于 UserFriendEntity 实体。
 */
public final class UserFriendEntityCursor extends Cursor<UserFriendEntity> {
  /**
   * getId hands off to this shared getter from the metadata class.
   */
  private static final UserFriendEntity_.IdGetterImpl ID_GETTER = UserFriendEntity_.__ID_GETTER;

  /**
   * Cached once at class initialisation, which requires UserFriendEntity_ to have built its
   * Property fields first.
   */
  private final static int __ID_unique = UserFriendEntity_.unique.id;
  private final static int __ID_uid = UserFriendEntity_.uid.id;
  private final static int __ID_timestamp = UserFriendEntity_.timestamp.id;
  private final static int __ID_type = UserFriendEntity_.type.id;
  private final static int __ID_targetId = UserFriendEntity_.targetId.id;
  private final static int __ID_nick = UserFriendEntity_.nick.id;
  private final static int __ID_portrait = UserFriendEntity_.portrait.id;
  private final static int __ID_gender = UserFriendEntity_.gender.id;
  private final static int __ID_birth = UserFriendEntity_.birth.id;
  private final static int __ID_description = UserFriendEntity_.description.id;
  private final static int __ID_state = UserFriendEntity_.state.id;
  private final static int __ID_relation = UserFriendEntity_.relation.id;
  
  @Override
  public final long getId(UserFriendEntity entity) {
    return ID_GETTER.getId(entity);
  }

  public UserFriendEntityCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, UserFriendEntity_.__INSTANCE, boxStore);
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public final long put(UserFriendEntity entity) {
    String unique = entity.getUnique();
    // Null strings are paired with id 0 rather than the property id; the same pattern repeats for
    // every string field in put.
    int __id_unique = unique != null ? __ID_unique : 0;
    String nick = entity.getNick();
    int __id_nick = nick != null ? __ID_nick : 0;
    String portrait = entity.getPortrait();
    int __id_portrait = portrait != null ? __ID_portrait : 0;
    String birth = entity.getBirth();
    int __id_birth = birth != null ? __ID_birth : 0;

    // PUT_FLAG_FIRST with entity id 0 opens the record; no id is sent yet.
    collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id_unique, unique, __id_nick, nick,
        __id_portrait, portrait, __id_birth, birth);

    String description = entity.getDescription();
    int __id_description = description != null ? __ID_description : 0;
    String relation = entity.getRelation();
    int __id_relation = relation != null ? __ID_relation : 0;
    // PUT_FLAG_COMPLETE closes the record started above. Description and relation fill two string
    // slots, and two empty slots are passed as 0 and null. Timestamp is the single long, followed
    // by uid, type, targetId, gender and state as ints, then two unused zero pairs. The returned
    // id is the assigned one when the entity's id was 0.
    long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
        __id_description, description, __id_relation, relation, 0, null, 0, null, __ID_timestamp,
        entity.getTimestamp(), __ID_uid, entity.getUid(), __ID_type, entity.getType(), __ID_targetId,
        entity.getTargetId(), __ID_gender, entity.getGender(), __ID_state, entity.getState(), 0, 0, 0,
        0);
    // Storing the id on the entity lets the next put overwrite this record rather than add a new
    // one.
    entity.setId(__assignedId);

    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<UserFriendEntity> {
    @Override
    public Cursor<UserFriendEntity> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      // Each call creates a new cursor bound to the given transaction, native handle and store.
      return new UserFriendEntityCursor(tx, cursor, boxStore);
    }
  }
}
