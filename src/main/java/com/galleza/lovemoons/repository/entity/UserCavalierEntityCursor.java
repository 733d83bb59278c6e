/*
 * Writes UserCavalierEntity objects into an ObjectBox store through a native cursor handle. The
 * constructor ties the cursor to the UserCavalierEntity_ metadata instance. Property ids are
 * cached from that metadata when the class loads. put sends one entity in two native collect
 * calls: the first opens the record with four strings, and the second completes it and returns the
 * id. The nested Factory is how the store obtains this cursor for a transaction.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor 用于 UserCavalierEntity 实体。
 */
public final class UserCavalierEntityCursor extends Cursor<UserCavalierEntity> {
  /**
   * Shared id getter taken from the metadata class; getId below only delegates to it.
   */
  private static final UserCavalierEntity_.IdGetterImpl ID_GETTER = UserCavalierEntity_.__ID_GETTER;

  /**
   * Property ids are read when this class is initialised, so UserCavalierEntity_ and its static
   * property fields must finish initialising first.
   */
  private final static int __ID_unique = UserCavalierEntity_.unique.id;
  private final static int __ID_uid = UserCavalierEntity_.uid.id;
  private final static int __ID_timestamp = UserCavalierEntity_.timestamp.id;
  private final static int __ID_targetId = UserCavalierEntity_.targetId.id;
  private final static int __ID_nick = UserCavalierEntity_.nick.id;
  private final static int __ID_portrait = UserCavalierEntity_.portrait.id;
  private final static int __ID_gender = UserCavalierEntity_.gender.id;
  private final static int __ID_birth = UserCavalierEntity_.birth.id;
  private final static int __ID_description = UserCavalierEntity_.description.id;
  private final static int __ID_value = UserCavalierEntity_.value.id;
  private final static int __ID_point = UserCavalierEntity_.point.id;
  private final static int __ID_total = UserCavalierEntity_.total.id;
  
  @Override
  public final long getId(UserCavalierEntity entity) {
    return ID_GETTER.getId(entity);
  }

  public UserCavalierEntityCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, UserCavalierEntity_.__INSTANCE, boxStore);
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public final long put(UserCavalierEntity entity) {
    String unique = entity.getUnique();
    // A null string is sent with id 0 in place of the property id, so a null value is never paired
    // with a real property id.
    int __id_unique = unique != null ? __ID_unique : 0;
    String nick = entity.getNick();
    int __id_nick = nick != null ? __ID_nick : 0;
    String portrait = entity.getPortrait();
    int __id_portrait = portrait != null ? __ID_portrait : 0;
    String birth = entity.getBirth();
    int __id_birth = birth != null ? __ID_birth : 0;

    // The opening call carries only the four strings and passes 0 for the entity id; the real id
    // goes with the completing call.
    collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id_unique, unique, __id_nick, nick,
        __id_portrait, portrait, __id_birth, birth);

    String description = entity.getDescription();
    int __id_description = description != null ? __ID_description : 0;
    String value = entity.getValue();
    int __id_value = value != null ? __ID_value : 0;
    // The completing call fills the remaining string slots, padding unused ones with 0 and null,
    // then the long timestamp and the five int fields, with trailing zero pairs for unused slots.
    // It returns the id the store used, which for an entity id of 0 is the newly assigned one.
    long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
        __id_description, description, __id_value, value, 0, null, 0, null, __ID_timestamp,
        entity.getTimestamp(), __ID_uid, entity.getUid(), __ID_targetId, entity.getTargetId(),
        __ID_gender, entity.getGender(), __ID_point, entity.getPoint(),  __ID_total,
        entity.getTotal(), 0, 0, 0, 0);
    // Writing the returned id back means a later put of the same object updates that record
    // instead of inserting another.
    entity.setId(__assignedId);

    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<UserCavalierEntity> {
    @Override
    public Cursor<UserCavalierEntity> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      // Wraps the native cursor handle in a typed cursor for the given transaction and store.
      return new UserCavalierEntityCursor(tx, cursor, boxStore);
    }
  }
}
