/*
 * ObjectBox cursor for AppConfigEntity. put flattens the entity's three strings, timestamp and uid
 * into a single native collect313311 call, then writes the returned id back into the entity. The
 * nested factory lets the store create one cursor per transaction and native handle. Property ids
 * are read once from AppConfigEntity_ when the class loads.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AppConfigEntityCursor extends Cursor<AppConfigEntity> {
   private static final AppConfigEntity_.AppConfigIdGetter ID_GETTER = AppConfigEntity_.__ID_GETTER;
   private static final int __ID_beauty = AppConfigEntity_.beauty.id;
   private static final int __ID_gift = AppConfigEntity_.gift.id;
   private static final int __ID_timestamp = AppConfigEntity_.timestamp.id;
   private static final int __ID_uid = AppConfigEntity_.uid.id;
   private static final int __ID_unique = AppConfigEntity_.unique.id;

   @Override
   public long getId(AppConfigEntity entity) {
      return ID_GETTER.getId(entity);
   }

   @Override
   public long put(AppConfigEntity entity) {
      String unique = entity.getUnique();
      // A property id of 0 makes the native call skip that slot, so a null string is not written;
      // a null beauty, for example, is sent as id 0 with a null value.
      int __id4 = unique != null ? __ID_unique : 0;
      String beauty = entity.getBeauty();
      int __id5 = beauty != null ? __ID_beauty : 0;
      String gift = entity.getGift();
      int __id6 = gift != null ? __ID_gift : 0;
      // Only the entity's current id goes in as the key, and unused long, int, float and double
      // slots are zero-padded; the returned id is stored back so an entity with id 0 picks up the
      // id the store assigned.
      long id = collect313311(this.cursor, entity.getId(), 3, __id4, unique, __id5, beauty, __id6, gift, 0, null, __ID_timestamp, entity.getTimestamp(), __ID_uid, entity.getUid(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0D);
      entity.setId(id);
      return id;
   }

   public AppConfigEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
      super(tx, cursor, AppConfigEntity_.__INSTANCE, boxStore);
   }

   @Internal
   static final class AppConfigCursorFactory implements CursorFactory<AppConfigEntity> {
      @Override
      public Cursor<AppConfigEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
         return new AppConfigEntityCursor(tx, cursor, boxStore);
      }
   }
}
