/*
 * Describes the UserCavalierEntity record to ObjectBox: its entity id, entity class, id getter,
 * cursor factory and one Property per stored field, each with an ordinal index and a property id.
 * Property names and the names returned by getDbName and getEntityName are decoded at runtime by
 * decodeChars or decodeInts. Those decoders use the keys that initKeys sets, so the static block
 * that calls initKeys must run before any Property initialiser, and it appears above them in the
 * class. The cursor classes read their property ids and id getter from the static fields here.
 */
package com.galleza.lovemoons.repository.entity;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.IdGetter;

import o.BlockCipher;
import o.PairCipher;
/**
 * Properties for entity "UserCavalierEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserCavalierEntity_ implements EntityInfo<UserCavalierEntity> {

  // Keys for the string decoders; they must be set before any property name is decoded.
  private static char keyA;
  private static char keyB;
  private static char keyC;
  private static char keyD;

  /**
   * Int key material for decodeInts. Each call works on a clone, so any change BlockCipher makes
   * to its key leaves this shared array as initKeys set it.
   */
  private static int[] keys;

  static {
    // Static initialisers run in text order, so this call sets the keys before the Property fields
    // below call the decoders.
    initKeys();
  }

  public static final java.lang.String __DB_NAME = "UserCavalierEntity";

  /**
   * Same value that getEntityId returns.
   */
  public static final int __ENTITY_ID = 5;

  public static final String __ENTITY_NAME = "UserCavalierEntity";

  
  public static final java.lang.Class<UserCavalierEntity> __ENTITY_CLASS = com.galleza.lovemoons.repository.entity.UserCavalierEntity.class;

  
  public static final io.objectbox.internal.CursorFactory<UserCavalierEntity> __CURSOR_FACTORY = new com.galleza.lovemoons.repository.entity.UserCavalierEntityCursor.Factory();

  @Internal
  static final IdGetterImpl __ID_GETTER = new IdGetterImpl();

  /**
   * Created before the Property fields because each one takes this instance as its owning entity.
   */
  public final static UserCavalierEntity_ __INSTANCE = new UserCavalierEntity_();


  /**
   * Arguments are owner, ordinal index, property id, type and name. The true flag marks this as
   * the id property.
   */
  public final static Property<UserCavalierEntity> id =
      new Property<>(__INSTANCE, 0, 1, java.lang.Long.TYPE, decodeChars(new char[]{}).intern(), true,
          decodeChars(new char[]{}).intern());

  public final static Property<UserCavalierEntity> unique =
      new Property<>(__INSTANCE, 1, 2, java.lang.String.class,
          decodeInts(new int[]{}, Long.signum(SystemClock.elapsedRealtimeNanos()) + 5).intern());

  public final static Property<UserCavalierEntity> uid =
      new Property<>(__INSTANCE, 2, 3, int.class,
          decodeInts(new int[]{}, 3 - TextUtils.getTrimmedLength("")).intern());

  public final static Property<UserCavalierEntity> timestamp =
      new Property<>(__INSTANCE, 3, 4, java.lang.Long.TYPE, decodeChars(new char[]{}).intern());

  public final static Property<UserCavalierEntity> targetId =
      new Property<>(__INSTANCE, 4, 5, int.class, decodeChars(new char[]{}).intern());

  public final static Property<UserCavalierEntity> nick =
      new Property<>(__INSTANCE, 5, 6, java.lang.String.class, decodeChars(new char[]{}).intern());

  public final static Property<UserCavalierEntity> portrait =
      new Property<>(__INSTANCE, 6, 7, java.lang.String.class,
          decodeInts(new int[]{-1776690705, -1157860101, -1126963787, -380542203},
              8 - TextUtils.getOffsetBefore("", 0)).intern());

  public final static Property<UserCavalierEntity> gender =
      new Property<>(__INSTANCE, 7, 8, int.class, decodeChars(new char[]{}).intern());

  public final static Property<UserCavalierEntity> birth =
      new Property<>(__INSTANCE, 8, 9, java.lang.String.class,
          decodeInts(new int[]{}, (android.os.Process.myTid() >> 22) + 5).intern());

  public final static Property<UserCavalierEntity> description =
      new Property<>(__INSTANCE, 9, 10, java.lang.String.class, decodeChars(new char[]{}).intern());

  public final static Property<UserCavalierEntity> value =
      new Property<>(__INSTANCE, 10, 11, java.lang.String.class,
          decodeInts(new int[]{}, 5 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());

  public final static Property<UserCavalierEntity> point =
      new Property<>(__INSTANCE, 11, 12, int.class,
          decodeInts(new int[]{}, 5 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern());

  public final static Property<UserCavalierEntity> total =
      new Property<>(__INSTANCE, 12, 13, int.class, decodeChars(new char[]{}).intern());

  /**
   * Lists the properties in ordinal order, 0 for id through 12 for total, matching the index each
   * Property was built with.
   */
  @SuppressWarnings("unchecked")
  public final static Property<UserCavalierEntity>[] __ALL_PROPERTIES = new Property[]{
          id,
          unique,
          uid,
          timestamp,
          targetId,
          nick,
          portrait,
          gender,
          birth,
          description,
          value,
          point,
          total
      };

  public final static Property<UserCavalierEntity> __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    // Decodes the name again on every call; intern makes repeated calls return the same String
    // instance.
    return decodeInts(new int[]{}, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 18).intern();
  }

  @Override
  public java.lang.Class<UserCavalierEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    // Kept equal to __ENTITY_ID.
    return 5;
  }

  @Override
  public String getEntityName() {
    return decodeInts(new int[]{}, TextUtils.getTrimmedLength("") + 18).intern();
  }

  @Override
  public IdGetter<UserCavalierEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.internal.CursorFactory<UserCavalierEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public Property<UserCavalierEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<UserCavalierEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  // Decodes a string stored as char pairs; the first decoded char holds the length.
  private static String decodeChars(char[] encoded) {
    char[] decoded = new char[encoded.length];
    char[] pair = new char[2];
    for (int i = 0; i < encoded.length; i += 2) {
      pair[0] = encoded[i];
      int next = i + 1;
      pair[1] = encoded[next];
      PairCipher.decode(pair, keyA, keyB, keyC, keyD);
      decoded[i] = pair[0];
      decoded[next] = pair[1];
    }
    // The length must not exceed the encoded length minus one, or the String constructor throws.
    char length = decoded[0];
    return new String(decoded, 1, length);
  }

  // Decodes a string stored as int pairs, four chars per block.
  private static String decodeInts(int[] encoded, int length) {
    // Each int carries two chars, its high 16 bits first and then its low 16 bits. Two ints form
    // one four-char block, so the output holds twice as many chars as there are ints. For example,
    // four ints give eight chars, and a length of 5 keeps the first five.
    char[] block = new char[4];
    char[] decoded = new char[encoded.length << 1];
    // A fresh copy of the key for each call, so one decode cannot affect the next.
    int[] key = keys.clone();
    for (int i = 0; i < encoded.length; i += 2) {
      // The shift and cast take the high half of the int; the plain cast on the next line keeps
      // the low half.
      block[0] = (char) (encoded[i] >> 16);
      block[1] = (char) encoded[i];
      int next = i + 1;
      block[2] = (char) (encoded[next] >> 16);
      block[3] = (char) encoded[next];
      BlockCipher.process(block, key, false);
      // Int index i maps to char index 2i. For example, the pair at i = 2 fills chars 4 to 7.
      int offset = i << 1;
      decoded[offset] = block[0];
      decoded[offset + 1] = block[1];
      decoded[offset + 2] = block[2];
      decoded[offset + 3] = block[3];
    }
    // The length trims padding from the last block and must not exceed the decoded array's length.
    return new String(decoded, 0, length);
  }

  /**
   * Sets all cipher keys; it has to run before any decodeChars or decodeInts call.
   */
  static void initKeys() {
    keyD = '\u261c';
    keyC = '\u8d68';
    keyA = '\uc10b';
    keyB = '\ua372';
    keys = new int[]{};
  }

  @Internal
  static final class IdGetterImpl implements IdGetter<UserCavalierEntity> {
    @Override
    public long getId(UserCavalierEntity object) {
      // Reads the id straight from the entity, so an unsaved entity reports whatever its id field
      // holds.
      return object.getId();
    }
  }
}
