/*
 * ObjectBox cursor for FamilyMemberEntity. put writes one entity through three chained native
 * collect calls on the same cursor: the four strings first, then six int and long scalars, then
 * the two booleans and role. Only the last call carries the entity's id, and it returns the stored
 * id, which is set back on the entity. Property ids are cached from FamilyMemberEntity_ when the
 * class loads, and the nested factory builds a cursor for each transaction and native handle.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class FamilyMemberEntityCursor extends Cursor<FamilyMemberEntity> {
   private static final FamilyMemberEntity_.FamilyMemberIdGetter ID_GETTER = FamilyMemberEntity_.__ID_GETTER;
   private static final int __ID_authentication = FamilyMemberEntity_.authentication.id;
   private static final int __ID_birth = FamilyMemberEntity_.birth.id;
   private static final int __ID_contribution = FamilyMemberEntity_.contribution.id;
   private static final int __ID_fid = FamilyMemberEntity_.fid.id;
   private static final int __ID_gender = FamilyMemberEntity_.gender.id;
   private static final int __ID_isCreator = FamilyMemberEntity_.isCreator.id;
   private static final int __ID_isVip = FamilyMemberEntity_.isVip.id;
   private static final int __ID_nick = FamilyMemberEntity_.nick.id;
   private static final int __ID_portrait = FamilyMemberEntity_.portrait.id;
   private static final int __ID_role = FamilyMemberEntity_.role.id;
   private static final int __ID_timestamp = FamilyMemberEntity_.timestamp.id;
   private static final int __ID_uid = FamilyMemberEntity_.uid.id;
   private static final int __ID_unique = FamilyMemberEntity_.unique.id;

   @Override
   public long getId(FamilyMemberEntity entity) {
      return ID_GETTER.getId(entity);
   }

   @Override
   public long put(FamilyMemberEntity entity) {
      String unique = entity.getUnique();
      // A null string gets property id 0, so the native side leaves that slot out.
      int __id8 = unique != null ? __ID_unique : 0;
      String nick = entity.getNick();
      int __id9 = nick != null ? __ID_nick : 0;
      String portrait = entity.getPortrait();
      int __id10 = portrait != null ? __ID_portrait : 0;
      String birth = entity.getBirth();
      int __id11 = birth != null ? __ID_birth : 0;
      // The first call passes key 0L and flag 1; its return value is ignored, because only the
      // final call receives entity.getId().
      collect400000(this.cursor, 0L, 1, __id8, unique, __id9, nick, __id10, portrait, __id11, birth);
      // The middle call fills only the scalar slots (timestamp, fid, uid, gender, authentication,
      // contribution), with every string, float and double slot zeroed and flag 0.
      collect313311(this.cursor, 0L, 0, 0, (String)null, 0, (String)null, 0, (String)null, 0, null, __ID_timestamp, entity.readTimestamp(), __ID_fid, entity.currentFid(), __ID_uid, entity.getUid(), __ID_gender, entity.getGender(), __ID_authentication, entity.getAuthentication(), __ID_contribution, entity.getContribution(), 0, 0.0F, 0, 0.0D);
      // The final call, with flag 2, passes the entity's id and returns the id the store used;
      // writing it back means later puts of this object update the same record instead of
      // inserting a new one.
      long id = collect004000(this.cursor, entity.getId(), 2, __ID_isCreator, entity.isCreator(), __ID_role, entity.getRole(), __ID_isVip, entity.isVip(), 0, 0L);
      entity.setId(id);
      return id;
   }

   public FamilyMemberEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
      super(tx, cursor, FamilyMemberEntity_.__INSTANCE, boxStore);
   }

   @Internal
   static final class FamilyMemberCursorFactory implements CursorFactory<FamilyMemberEntity> {
      @Override
      public Cursor<FamilyMemberEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
         return new FamilyMemberEntityCursor(tx, cursor, boxStore);
      }
   }
}
