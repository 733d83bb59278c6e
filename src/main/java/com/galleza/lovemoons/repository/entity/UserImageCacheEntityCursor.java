/*
 * Stores UserImageCacheEntity objects through an ObjectBox native cursor, using property ids and
 * an id getter read from UserImageCacheEntity_. Unlike the other entity cursors, put fits all
 * three strings and four numeric fields into a single collect call that both opens and completes
 * the record. It then writes the returned id back to the entity. The nested Factory creates the
 * cursor for a transaction.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor 用于 UserImageCacheEntity 实体。
 */
public final class UserImageCacheEntityCursor extends Cursor<UserImageCacheEntity> {
  /**
   * Id lookup is delegated to the metadata class's getter.
   */
  private static final UserImageCacheEntity_.UserImageCacheEntityIdGetter ID_GETTER = UserImageCacheEntity_.__ID_GETTER;

  /**
   * Filled when the class loads, so UserImageCacheEntity_ must already hold its Property fields.
   */
  private final static int __ID_unique = UserImageCacheEntity_.unique.id;
  private final static int __ID_uid = UserImageCacheEntity_.uid.id;
  private final static int __ID_timestamp = UserImageCacheEntity_.timestamp.id;
  private final static int __ID_path = UserImageCacheEntity_.path.id;
  private final static int __ID_width = UserImageCacheEntity_.width.id;
  private final static int __ID_height = UserImageCacheEntity_.height.id;
  private final static int __ID_url = UserImageCacheEntity_.url.id;
  
  @Override
  public final long getId(UserImageCacheEntity entity) {
    return ID_GETTER.getId(entity);
  }

  public UserImageCacheEntityCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, UserImageCacheEntity_.__INSTANCE, boxStore);
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public final long put(UserImageCacheEntity entity) {
    String unique = entity.getUnique();
    // When a string is null, id 0 goes with it instead of the property id.
    int __id_unique = unique != null ? __ID_unique : 0;
    String path = entity.getPath();
    int __id_path = path != null ? __ID_path : 0;
    String url = entity.getUrl();
    int __id_url = url != null ? __ID_url : 0;


    // Both flags are set because one call carries the whole entity: three strings with one empty
    // string slot, timestamp as the long, then uid, width and height as ints, and zeros for the
    // unused slots. The result is the stored id, newly assigned when the entity id was 0.
    long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id_unique, unique, __id_path, path,
        __id_url, url, 0, null, __ID_timestamp,
        entity.getTimestamp(), __ID_uid, entity.getUid(), __ID_width, entity.getWidth(), __ID_height,
        entity.getHeight(), 0, 0, 0, 0, 0, 0, 0, 0);
    // The assigned id is copied back so a repeated put updates the same record.
    entity.setId(__assignedId);

    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<UserImageCacheEntity> {
    @Override
    public Cursor<UserImageCacheEntity> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      // Builds a cursor for the transaction, native handle and store that ObjectBox supplies.
      return new UserImageCacheEntityCursor(tx, cursor, boxStore);
    }
  }
}
