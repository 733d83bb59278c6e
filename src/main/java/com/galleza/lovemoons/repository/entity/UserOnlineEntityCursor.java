/*
 * Reads and writes UserOnlineEntity objects for the ObjectBox store. The nested factory builds one
 * cursor per transaction and native handle. put packs the entity's five values into a single
 * native collect call and writes the returned id back onto the entity.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * {@link Cursor} implementation for "UserOnlineEntity".
 */
public final class UserOnlineEntityCursor extends Cursor<UserOnlineEntity> {

  @Internal
  static final class CursorFactoryImpl implements CursorFactory<UserOnlineEntity> {
    @Override
    public Cursor<UserOnlineEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new UserOnlineEntityCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }

  private static final UserOnlineEntity_.UserOnlineEntityIdGetter ID_GETTER = UserOnlineEntity_.__ID_GETTER;

  /**
   * Property ids are read once, when this class loads, from the Property objects in
   * UserOnlineEntity_.
   */
  private final static int __ID_unique = UserOnlineEntity_.unique.id;
  private final static int __ID_uid = UserOnlineEntity_.uid.id;
  private final static int __ID_timestamp = UserOnlineEntity_.timestamp.id;
  private final static int __ID_online = UserOnlineEntity_.online.id;
  private final static int __ID_message = UserOnlineEntity_.message.id;

  public UserOnlineEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, UserOnlineEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(UserOnlineEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(UserOnlineEntity entity) {
    String unique = entity.getUnique();
    // A null string passes property id 0 instead of its real id, so that slot is skipped rather
    // than written.
    int __id1 = unique != null ? __ID_unique : 0;
    String message = entity.getMessage();
    int __id5 = message != null ? __ID_message : 0;

    // Flag 3 marks this one call as both first and complete, since it carries every property.
    // String slots come first, then long, int, float and double slots; unused slots get id 0, and
    // uid and online travel in long slots.
    long id = collect313311(cursor, entity.getId(), 3,
        __id1, unique, __id5, message, 0, null, 0, null,
        __ID_timestamp, entity.getTimestamp(),
        __ID_uid, entity.getUid(),
        __ID_online, entity.getOnline(),
        0, 0, 0, 0,
        0, 0, 0, 0.0F,
        0, 0.0);
    // Copies the returned id back, so a newly inserted entity holds the id the store assigned.
    entity.setId(id);
    return id;
  }
}
