/*
 * ObjectBox entity metadata for AppConfigEntity. The static initializer builds six Property
 * descriptors, lists them in __ALL_PROPERTIES and marks id as the id property; the EntityInfo
 * getters hand these constants, the id getter and the cursor factory to the store. Each property
 * name comes from decodeString, which copies a slice of encodedChars and applies the transforms
 * its arguments select, so initEncodedChars must run before any property is built. Every getter
 * also updates the shared static counters opaqueCounter and opaqueState before returning its
 * constant.
 */
package com.galleza.lovemoons.repository.entity;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.webkit.URLUtil;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AppConfigEntity_ implements EntityInfo<AppConfigEntity> {
   public static final Property<AppConfigEntity> beauty;
   public static final Property<AppConfigEntity> gift;
   public static final Class<AppConfigEntity> __ENTITY_CLASS = AppConfigEntity.class;
   /**
    * The store calls this factory to make a new AppConfigEntityCursor for each transaction.
    */
   public static final CursorFactory<AppConfigEntity> __CURSOR_FACTORY = new AppConfigEntityCursor.AppConfigCursorFactory();
   public static final String __DB_NAME = "AppConfigEntity";
   public static final String __ENTITY_NAME = "AppConfigEntity";
   @Internal
   static final AppConfigEntity_.AppConfigIdGetter __ID_GETTER = new AppConfigEntity_.AppConfigIdGetter();
   public static final AppConfigEntity_ __INSTANCE = new AppConfigEntity_();
   public static final int __ENTITY_ID = 10;
   public static final Property<AppConfigEntity> id;
   public static final Property<AppConfigEntity> unique;
   public static final Property<AppConfigEntity> uid;
   public static final Property<AppConfigEntity> timestamp;
   public static final Property<AppConfigEntity>[] __ALL_PROPERTIES;
   public static final Property<AppConfigEntity> __ID_PROPERTY;
   // Counters driving the opaque branch conditions
   private static int opaqueCounter = 0;
   private static int opaqueState = 1;
   // Character table the encoded strings are read from
   private static char[] encodedChars;

   static {
      // Must come before the Property constructions, because each name is read from encodedChars.
      initEncodedChars();
      // Arguments are ordinal 0, property id 1 and type long; the true flag marks this as the id
      // property, and the final decoded string is its name in the store.
      id = new Property(__INSTANCE, 0, 1, Long.TYPE, decodeString(new int[]{}, !PhoneNumberUtils.isWellFormedSmsAddress(""), null).intern(), true, decodeString(new int[]{}, !PhoneNumberUtils.isGlobalPhoneNumber(""), null).intern());
      // Ordinals run from 0 to 5 and property ids from 1 to 6 in declaration order;
      // AppConfigEntityCursor reads these ids to tag each value in put.
      unique = new Property(__INSTANCE, 1, 2, String.class, decodeString(new int[]{}, TextUtils.regionMatches("", 0, "", 0, 0), new byte[]{}).intern());
      uid = new Property(__INSTANCE, 2, 3, Integer.TYPE, decodeString(new int[]{}, !URLUtil.isHttpUrl("http://"), new byte[]{}).intern());
      timestamp = new Property(__INSTANCE, 3, 4, Long.TYPE, decodeString(new int[]{}, !PhoneNumberUtils.isStartsPostDial('0'), new byte[]{}).intern());
      beauty = new Property(__INSTANCE, 4, 5, String.class, decodeString(new int[]{}, !PhoneNumberUtils.isGlobalPhoneNumber(""), null).intern());
      gift = new Property(__INSTANCE, 5, 6, String.class, decodeString(new int[]{}, !TextUtils.isDigitsOnly(""), new byte[]{}).intern());
      // The order matches the ordinals, so index i holds the property whose ordinal is i.
      __ALL_PROPERTIES = new Property[]{id, unique, uid, timestamp, beauty, gift};
      __ID_PROPERTY = id;
      int counter = opaqueCounter + 11;
      // Taking the sum modulo 128 keeps opaqueState between 0 and 127, since both counters start
      // non-negative and only ever receive non-negative sums reduced this way.
      opaqueState = counter % 128;
      if (counter % 2 == 0) {
         int length = ((Object[]) null).length;
      }
   }

   @Override
   public Class<AppConfigEntity> getEntityClass() {
      opaqueState = (opaqueCounter + 3) % 128;
      Class<AppConfigEntity> entityClass = __ENTITY_CLASS;
      int counter = opaqueState + 109;
      opaqueCounter = counter % 128;
      if (counter % 2 != 0) {
         int length = ((Object[]) null).length;
      }
      return entityClass;
   }

   @Override
   public String getEntityName() {
      int counter = opaqueCounter + 113;
      opaqueState = counter % 128;
      String name;
      if (counter % 2 != 0) {
         // Both branches pass the same arguments except the reverse flag, which is chosen by the
         // parity of opaqueCounter + 113.
         name = decodeString(new int[]{}, !URLUtil.isDataUrl("data:"), new byte[]{}).intern();
      } else {
         name = decodeString(new int[]{}, URLUtil.isDataUrl("data:"), new byte[]{}).intern();
      }

      return name;
   }

   @Override
   public String getDbName() {
      opaqueCounter = (opaqueState + 39) % 128;
      // The name is decoded again on every call; intern() makes repeated calls return one shared
      // String instance.
      String dbName = decodeString(new int[]{}, !TextUtils.isDigitsOnly(""), new byte[]{}).intern();
      opaqueCounter = (opaqueState + 103) % 128;
      return dbName;
   }

   @Override
   public Property<AppConfigEntity>[] getAllProperties() {
      int counter = opaqueCounter + 25;
      opaqueState = counter % 128;
      // This returns the shared static array itself, so a caller writing into it changes what
      // every later call and the static id field see.
      Property<AppConfigEntity>[] properties = __ALL_PROPERTIES;
      if (counter % 2 == 0) {
         ((AppConfigEntity_) null).superHashCode();
      }

      counter = opaqueCounter + 81;
      opaqueState = counter % 128;
      if (counter % 2 == 0) {
         int quotient = 71 / 0;
      }
      return properties;
   }

   @Override
   public Property<AppConfigEntity> getIdProperty() {
      int counter = opaqueCounter + 53;
      opaqueState = counter % 128;
      Property<AppConfigEntity> property = __ID_PROPERTY;
      if (counter % 2 == 0) {
         ((AppConfigEntity_) null).superHashCode();
      }
      opaqueCounter = (opaqueState + 77) % 128;
      return property;
   }

   @Override
   public IdGetter<AppConfigEntity> getIdGetter() {
      int counter = opaqueState + 59;
      opaqueCounter = counter % 128;
      IdGetter<AppConfigEntity> idGetter = __ID_GETTER;
      if (counter % 2 != 0) {
         ((AppConfigEntity_) null).superHashCode();
      }

      counter = opaqueState + 117;
      opaqueCounter = counter % 128;
      if (counter % 2 != 0) {
         int quotient = 59 / 0;
      }
      return idGetter;
   }

   @Override
   public int getEntityId() {
      opaqueCounter = (opaqueState + 57) % 128;
      int counter = opaqueState + 125;
      opaqueCounter = counter % 128;
      if (counter % 2 != 0) {
         int length = ((Object[]) null).length;
      }
      return __ENTITY_ID;
   }

   @Override
   public CursorFactory<AppConfigEntity> getCursorFactory() {
      int counter = opaqueState + 23;
      opaqueCounter = counter % 128;
      CursorFactory<AppConfigEntity> factory = __CURSOR_FACTORY;
      if (counter % 2 != 0) {
         int length = ((Object[]) null).length;
      }

      opaqueState = (opaqueCounter + 29) % 128;
      return factory;
   }

   // Rebuilds a string from the character table; params hold offset, length, shift and rotation
   private static String decodeString(int[] params, boolean reverse, byte[] bits) {
      // params needs at least four entries: start index into encodedChars, character count, shift
      // to subtract and rotation amount.
      int offset = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] source = encodedChars;
      char[] chars = new char[length];
      // Works on a copy, so no later step ever modifies encodedChars.
      System.arraycopy(source, offset, chars, 0, length);
      if (bits != null) {
         int counter = opaqueState + 103;
         opaqueCounter = counter % 128;
         char[] decoded = new char[length];
         char previous = '\0';
         // Each output char is twice the stored char, plus its bit, minus the previous output, so
         // each result depends on the one before; for example, stored 5, bit 1 and previous 3 give
         // 10 + 1 - 3 = 8. bits must hold at least length entries.
         for (int i = 0; i < length; i++) {
            if (bits[i] == 1) {
               decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
            } else {
               decoded[i] = (char) ((chars[i] << 1) - previous);
            }
            previous = decoded[i];
         }
         chars = decoded;
      }

      if (rotation > 0) {
         int counter = opaqueState + 97;
         opaqueCounter = counter % 128;
         if (counter % 2 != 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 1, copy, 1, length);
            int split = length % rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
         } else {
            // Moves the first rotation chars to the end, so rotation must not exceed length; with
            // length 5 and rotation 2, abcde becomes cdeab.
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
         }
      }

      // Reversal runs after the bit step and rotation but before the shift; true turns abc into
      // cba.
      if (reverse) {
         char[] reversed = new char[length];
         for (int i = 0; i < length; i++) {
            reversed[i] = chars[length - i - 1];
         }
         chars = reversed;
      }

      // The shift is subtracted from every char as the last step; shift 3 turns d into a.
      if (shift > 0) {
         for (int i = 0; i < length; i++) {
            int counter = opaqueState + 27;
            opaqueCounter = counter % 128;
            chars[i] -= shift;
         }
      }

      return new String(chars);
   }

   /**
    * Fills the table that decodeString slices; the static initializer calls it first.
    */
   static void initEncodedChars() {
      encodedChars = new char[]{};
   }

   @Internal
   static final class AppConfigIdGetter implements IdGetter<AppConfigEntity> {
      @Override
      public long getId(AppConfigEntity object) {
         return object.getId();
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
