/*
 * Describes the FamilyMemberEntity type to the ObjectBox store: its names, its entity id, fourteen
 * Property descriptors in ordinal order, a shared id getter and a shared cursor factory. Several
 * property names and the strings from getDbName and getEntityName are built at class load or per
 * call by readString, which unpacks int pairs and runs them through BlockCipher.process with the
 * keys table, and by decryptString, which XORs slices of encodedChars. Static fields initialize in
 * textual order, so initKeys and __INSTANCE come before the Property fields that need them, and
 * __ALL_PROPERTIES comes after them. counter and stateIndex are shared by every helper and
 * accessor, each call stepping them modulo 128.
 */
package com.galleza.lovemoons.repository.entity;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import o.BlockCipher;
public final class FamilyMemberEntity_ implements EntityInfo<FamilyMemberEntity> {
  /**
   * Supplies an entity's id to the store by delegating to FamilyMemberEntity.getId; one shared
   * instance is kept in __ID_GETTER.
   */
  @Internal
  static final class FamilyMemberIdGetter implements IdGetter<FamilyMemberEntity> {
    @Override
    public long getId(FamilyMemberEntity object) {
      return object.getId();
    }
  }

   // Scratch state stepped by the string decoders and the accessors below.
   private static int counter = 1;


   /**
    * Starts at the int default of 0 and is stepped together with counter, always kept in the range
    * 0 to 127 by the modulo.
    */
   private static int stateIndex;


   /**
    * Key words for BlockCipher.process; readString clones them per call, so each call starts from
    * the same words whatever process does with its argument.
    */
   private static int[] keys;


   /**
    * Pool of chars that decryptString reads in slices from offset to offset + length - 1.
    */
   private static char[] encodedChars;


   /**
    * Multiplied by each char's position in decryptString, so every position gets a different mask.
    */
   private static long xorKey;


  /**
   * Plain names kept as constants; getDbName and getEntityName build their results through
   * decryptString instead of returning these.
   */
  public static final String __DB_NAME = "FamilyMemberEntity";

  /**
   * Identifies this entity type when persisting this in the database (this is similar to a table ID).
   */
  public static final int __ENTITY_ID = 16;

  public static final String __ENTITY_NAME = "FamilyMemberEntity";

  public static final Class<FamilyMemberEntity> __ENTITY_CLASS = FamilyMemberEntity.class;


  /**
   * Fills the tables read by both string helpers, so it must run before any Property initializer
   * calls them.
   */
  static void initKeys() {
      keys = new int[]{};
      encodedChars = new char[]{};
      xorKey = -1345739989492902714L;
  }

  static {
      // Placed ahead of the Property fields so keys, encodedChars and xorKey are set when their
      // initializers run.
      initKeys();
  }


  /**
   * Each int holds two chars, high 16 bits first, and every two ints form one four-char block, so
   * data.length must be even and length must not exceed twice data.length; the result is cut to
   * length chars.
   */
  private static String readString(int[] data, int length) {
      // Steps the shared state only; the returned string does not depend on it.
      counter = (stateIndex + 27) % 128;
      int i = counter % 2;
      char[] buffer = new char[4];
      char[] result = new char[data.length << 1];
      int[] key = keys.clone();
      int index = 0;
      while (index < data.length) {
          stateIndex = (counter + 67) % 128;
          int i2 = stateIndex % 2;
          // Shifting right by 16 and casting keeps the high half, the plain cast keeps the low
          // half, so 0x00410042 yields 'A' then 'B'.
          buffer[0] = (char) (data[index] >> 16);
          buffer[1] = (char) data[index];
          buffer[2] = (char) (data[index + 1] >> 16);
          buffer[3] = (char) data[index + 1];
          // The four chars are read back from buffer afterwards, so process works on it in place
          // with the key copy.
          BlockCipher.process(buffer, key, false);
          // Two ints give four chars, so the char offset is twice the int offset: ints at index 2
          // land at chars 4 to 7.
          int i3 = index << 1;
          result[i3] = buffer[0];
          result[i3 + 1] = buffer[1];
          result[i3 + 2] = buffer[2];
          result[i3 + 3] = buffer[3];
          index += 2;
      }
      return new String(result, 0, length);
  }


  /**
   * Each char is encodedChars[offset + i] XOR (i * xorKey) XOR key, keeping the low 16 bits; at i
   * = 0 the position term is zero, so the first char is just the pool char XOR key, and offset +
   * length must stay within encodedChars.
   */
  private static String decryptString(int offset, int length, char key) {
      counter = (stateIndex + 13) % 128;
      int i = counter % 2;
      char[] result = new char[length];
      for (int i2 = 0; i2 < length; i2++) {
          stateIndex = (counter + 119) % 128;
          int i3 = stateIndex % 2;
          // The long product can overflow, but the cast to char keeps only the low 16 bits, so
          // overflow does not change the result.
          result[i2] = (char) (encodedChars[offset + i2] ^ ((long) i2 * xorKey) ^ ((long) key));
          counter = (stateIndex + 33) % 128;
          int i4 = counter % 2;
      }
      return new String(result);

  }
  /**
   * Internal utility method used to access {@link Property}s.
   */
  @Override
  public Property<FamilyMemberEntity>[] getAllProperties() {
      // Returns the shared array itself, in the order id to isVip, matching each Property's
      // ordinal 0 to 13.
      counter = (stateIndex + 101) % 128;
      int i = counter % 2;
      Property<FamilyMemberEntity>[] properties = __ALL_PROPERTIES;
      stateIndex = (counter + 77) % 128;
      int i2 = stateIndex % 2;
      return properties;
  }

  /**
   * Returns id, the only property built with the id flag set.
   */
  @Override
  public Property<FamilyMemberEntity> getIdProperty() {
      counter = (stateIndex + 55) % 128;
      int i = counter % 2;
      Property<FamilyMemberEntity> property = __ID_PROPERTY;
      counter = (stateIndex + 105) % 128;
      int i2 = counter % 2;
      return property;
  }

  /**
   * Link to the corresponding Cursor implementation.
   */
  public static final CursorFactory<FamilyMemberEntity> __CURSOR_FACTORY = new FamilyMemberEntityCursor.FamilyMemberCursorFactory();

  /**
   * One shared getter; the cursor and getIdGetter hand out this same instance.
   */
  @Internal
  static final FamilyMemberIdGetter __ID_GETTER = new FamilyMemberIdGetter();

  /**
   * Every Property below passes this instance as its owner, so it must be created before them.
   */
  public final static FamilyMemberEntity_ __INSTANCE = new FamilyMemberEntity_();

  /** id **/
  public final static Property<FamilyMemberEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, readString(new int[]{}, 2 + Color.red(0)).intern(), true, readString(new int[]{}, 2 + Color.argb(0, 0, 0, 0)).intern());

  /** unique **/
  public final static Property<FamilyMemberEntity> unique = new Property<>(__INSTANCE, 1, 2, String.class, decryptString(Long.signum(android.os.Process.getElapsedCpuTime()) - 1, 5 - TextUtils.indexOf("", '0', 0, 0), (char) (KeyEvent.normalizeMetaState(0))).intern());

  /** fid **/
  public final static Property<FamilyMemberEntity> fid = new Property<>(__INSTANCE, 2, 3, int.class, readString(new int[]{-2109042979, 734006529}, (int) Math.signum(TypedValue.complexToFloat(0)) + 3).intern());

  /** timestamp **/
  public final static Property<FamilyMemberEntity> timestamp = new Property<>(__INSTANCE, 3, 4, long.class, readString(new int[]{}, 9 - View.getDefaultSize(0, 0)).intern());

  /** uid **/
  public final static Property<FamilyMemberEntity> uid = new Property<>(__INSTANCE, 4, 5, int.class, decryptString(6 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (3 - (ViewConfiguration.getJumpTapTimeout() >> 16)), (char) (38908 + android.os.Process.getGidForName(""))).intern());

  /** nick **/
  public final static Property<FamilyMemberEntity> nick = new Property<>(__INSTANCE, 5, 6, String.class, readString(new int[]{-1834581235, 1831392855}, 4 + (KeyEvent.getMaxKeyCode() >> 16)).intern());

  /** gender **/
  public final static Property<FamilyMemberEntity> gender = new Property<>(__INSTANCE, 6, 7, int.class, decryptString(10 + TextUtils.lastIndexOf("", '0'), 6 + TextUtils.getTrimmedLength(""), (char) (KeyEvent.getDeadChar(0, 0))).intern());

  /** portrait **/
  public final static Property<FamilyMemberEntity> portrait = new Property<>(__INSTANCE, 7, 8, String.class, decryptString(15 + TextUtils.indexOf("", ""), 7 - ExpandableListView.getPackedPositionChild(0L), (char) (1 - (int) Math.signum(AudioTrack.getMaxVolume()))).intern());

  /** birth **/
  public final static Property<FamilyMemberEntity> birth = new Property<>(__INSTANCE, 8, 9, String.class, readString(new int[]{}, 5 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());

  /** authentication **/
  public final static Property<FamilyMemberEntity> authentication = new Property<>(__INSTANCE, 9, 10, int.class, decryptString(24 + TextUtils.lastIndexOf("", '0'), 15 + TextUtils.lastIndexOf("", '0', 0, 0), (char) (4 - AndroidCharacter.getEastAsianWidth('0'))).intern());

  /** contribution **/
  public final static Property<FamilyMemberEntity> contribution = new Property<>(__INSTANCE, 10, 11, int.class, readString(new int[]{}, 12 - (android.os.Process.myPid() >> 22)).intern());

  /** isCreator **/
  public final static Property<FamilyMemberEntity> isCreator = new Property<>(__INSTANCE, 11, 12, int.class, decryptString(37 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 9 - KeyEvent.getDeadChar(0, 0), (char) (KeyEvent.keyCodeFromString(""))).intern());

  /** role **/
  public final static Property<FamilyMemberEntity> role = new Property<>(__INSTANCE, 12, 13, int.class, decryptString(46 + ExpandableListView.getPackedPositionGroup(0L), 4 - View.resolveSizeAndState(0, 0, 0), (char) (44966 - TextUtils.getOffsetAfter("", 0))).intern());

  /** isVip **/
  public final static Property<FamilyMemberEntity> isVip = new Property<>(__INSTANCE, 13, 14, int.class, readString(new int[]{}, 4 - android.os.Process.getGidForName("")).intern());

  /**
   * Listed in ordinal order and declared after all fourteen fields, so it captures them once they
   * are built.
   */
  @SuppressWarnings("unchecked")
  public final static Property<FamilyMemberEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      unique,
      fid,
      timestamp,
      uid,
      nick,
      gender,
      portrait,
      birth,
      authentication,
      contribution,
      isCreator,
      role,
      isVip
  };

  /**
   * Aliases id so getIdProperty and callers of the constant get the same object.
   */
  public final static Property<FamilyMemberEntity> __ID_PROPERTY = id;

  static {
      // Runs after all properties are built and only advances the shared state.
      counter = (stateIndex + 31) % 128;
      int i = counter % 2;
  }

  /**
   * Returns __ENTITY_CLASS; the counter steps around it do not affect the value.
   */
  @Override
  public Class<FamilyMemberEntity> getEntityClass() {
      counter = (stateIndex + 89) % 128;
      Class<FamilyMemberEntity> entityClass = __ENTITY_CLASS;
      if (counter % 2 == 0) {
          int i = 72 / 0;
      }
      stateIndex = (counter + 49) % 128;
      int i2 = stateIndex % 2;
      return entityClass;

  }

  /** The DB name as it will be used in the database. */
  @Override
  public String getDbName() {
      // Decodes the name on every call; intern makes repeated calls return one shared String
      // instance.
      stateIndex = (counter + 105) % 128;
      int i = stateIndex % 2;
      float maxVolume = AudioTrack.getMaxVolume();
      // The sign of the maximum volume, mapped to -1, 0 or 1, is added to 17 to give the decoded
      // length.
      String result = decryptString(49 - MotionEvent.axisFromString(""), (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 17, (char) View.resolveSizeAndState(0, 0, 0)).intern();
      stateIndex = (counter + 113) % 128;
      if (stateIndex % 2 != 0) {
          ((Object) null).hashCode();
      }
      return result;

  }

  /**
   * Returns the constant 16 whatever the shared state holds.
   */
  @Override
  public int getEntityId() {
      stateIndex = (counter + 33) % 128;
      int i = stateIndex % 2;
      stateIndex = (counter + 107) % 128;
      int i2 = stateIndex % 2;
      return __ENTITY_ID;

  }

  /**
   * Which decryptString call runs depends on the parity of stateIndex after the step; both read
   * from encodedChars with their own offset and length expressions.
   */
  @Override
  public String getEntityName() {
      String result;
      stateIndex = (counter + 9) % 128;
      if (stateIndex % 2 != 1) {
          long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
          result = decryptString(50 + View.MeasureSpec.makeMeasureSpec(0, 0), 18 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) (Long.signum(elapsedRealtimeNanos) - 1)).intern();
      } else {
          long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
          result = decryptString(111 % View.MeasureSpec.makeMeasureSpec(1, 1), (ViewConfiguration.getWindowTouchSlop() / 62) * 26, (char) (Long.compare(elapsedRealtimeNanos, 1L) - 1)).intern();
      }
      stateIndex = (counter + 11) % 128;
      int i = stateIndex % 2;
      return result;

  }

  /**
   * Steps counter, then hands out the shared __ID_GETTER.
   */
  @Override
  public IdGetter<FamilyMemberEntity> getIdGetter() {
      counter = (stateIndex + 21) % 128;
      if (counter % 2 != 0) {
          return __ID_GETTER;
      }

      FamilyMemberIdGetter familyMemberIdGetter = __ID_GETTER;
      int i = 53 / 0;
      return familyMemberIdGetter;

  }

  /**
   * Steps stateIndex and returns the shared __CURSOR_FACTORY.
   */
  @Override
  public CursorFactory<FamilyMemberEntity> getCursorFactory() {
      stateIndex = (counter + 27) % 128;
      CursorFactory<FamilyMemberEntity> cursorFactory = __CURSOR_FACTORY;
      if (stateIndex % 2 != 0) {
          int i2 = 57 / 0;
      }
      return cursorFactory;
  }

}
