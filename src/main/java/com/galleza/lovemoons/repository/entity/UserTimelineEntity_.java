/*
 * Supplies ObjectBox with the metadata for UserTimelineEntity: its names, numeric entity id, Java
 * class, cursor factory, id getter and one Property descriptor per stored field. The static block
 * runs initKey first, then builds each Property with its ordinal and property id, obtaining each
 * field name from decodeString or transform, which read the key fields initKey sets. The getters
 * return the static values built there. The counters seq and tick are shared by every method and
 * are rewritten on each call, and their parity chooses the branch that runs.
 */
package com.galleza.lovemoons.repository.entity;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.telephony.PhoneNumberUtils;
import android.telephony.cdma.CdmaCellLocation;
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
import o.CharMixer;

/**
 * Properties for entity "UserTimelineEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserTimelineEntity_ implements EntityInfo<UserTimelineEntity> {
  // Counters driving the branch checks below.
  private static int seq = 1;
  /**
   * Each update stores a sum modulo 128, so while the sums stay non-negative both counters stay in
   * 0..127.
   */
  private static int tick = 0;
  /**
   * decodeString clones this array on every call, so the cipher never changes the shared copy.
   */
  private static int[] key;
  private static long keyLong;
  /**
   * transform XORs keyLong, keyInt and keyChar into every output char.
   */
  private static char keyChar;
  private static int keyInt;

  // Constants for Java entity
  public static final String __DB_NAME = "UserTimelineEntity";

  public static final String __ENTITY_NAME = "UserTimelineEntity";

  /**
   * getEntityId returns this value only on its odd branch.
   */
  public static final int __ENTITY_ID = 3;

  public static final Class<UserTimelineEntity> __ENTITY_CLASS;

  public static final CursorFactory<UserTimelineEntity> __CURSOR_FACTORY;

  @Internal
  static final UserTimelineEntity_.UserTimelineEntityIdGetter __ID_GETTER;

  public static final UserTimelineEntity_ __INSTANCE;

  public static final Property<UserTimelineEntity> id;

  public static final Property<UserTimelineEntity> unique;

  public static final Property<UserTimelineEntity> uid;

  public static final Property<UserTimelineEntity> timestamp;

  public static final Property<UserTimelineEntity> content;

  public static final Property<UserTimelineEntity> postId;

  public static final Property<UserTimelineEntity> createTime;

  public static final Property<UserTimelineEntity> likeNum;

  public static final Property<UserTimelineEntity> visitCount;

  public static final Property<UserTimelineEntity> city;

  public static final Property<UserTimelineEntity> commentNum;

  public static final Property<UserTimelineEntity> likeStatus;

  public static final Property<UserTimelineEntity> isDel;

  /**
   * Lists the descriptors in ordinal order, 0 for id through 12 for isDel, so a descriptor's
   * position here equals its ordinal.
   */
  @SuppressWarnings("unchecked")
  public static final Property<UserTimelineEntity>[] __ALL_PROPERTIES;

  public static final Property<UserTimelineEntity> __ID_PROPERTY;

  static {
    // Must come before any field name is built, because decodeString and transform read the key
    // fields.
    initKey();
    __ENTITY_CLASS = UserTimelineEntity.class;
    // ObjectBox creates cursors for this entity through this factory.
    __CURSOR_FACTORY = new UserTimelineEntityCursor.UserTimelineCursorFactory();
    __ID_GETTER = new UserTimelineEntity_.UserTimelineEntityIdGetter();
    __INSTANCE = new UserTimelineEntity_();

    // The true argument marks this descriptor as the id property, and the second string is its
    // database name.
    id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class,
        decodeString(new int[]{}, PhoneNumberUtils.toaFromString("") - 127).intern(), true,
        decodeString(new int[]{}, ImageFormat.getBitsPerPixel(0) + 3).intern());

    unique = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class,
        decodeString(new int[]{}, 6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());

    uid = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class,
        transform(-1692077561 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), new char[]{},
            (char) (61623 - MotionEvent.axisFromString("")), new char[]{}, new char[]{}).intern());

    timestamp = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class,
        transform(KeyEvent.keyCodeFromString("") - 111171137, new char[]{},
            (char) View.getDefaultSize(0, 0), new char[]{}, new char[]{}).intern());

    // The two classes passed here let ObjectBox convert the stored String to and from a
    // TimelineContent value.
    content = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class,
        decodeString(new int[]{}, 7 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), false,
        decodeString(new int[]{}, View.MeasureSpec.makeMeasureSpec(0, 0) + 7).intern(),
        TimelineContentConverter.class, TimelineContent.class);

    postId = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class,
        transform(Drawable.resolveOpacity(0, 0), new char[]{},
            (char) ((byte) KeyEvent.getModifierMetaStateMask() + 49033), new char[]{}, new char[]{}).intern());

    float maxVolume = AudioTrack.getMaxVolume();
    createTime = new io.objectbox.Property<>(__INSTANCE, 6, 7, long.class,
        decodeString(new int[]{}, 11 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern());

    float complexValue = TypedValue.complexToFloat(0);
    likeNum = new io.objectbox.Property<>(__INSTANCE, 7, 8, int.class,
        decodeString(new int[]{}, (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 7).intern());

    // The property id is 14, not the ordinal plus one as for the other fields, so the ordinal and
    // the property id must be changed separately.
    visitCount = new io.objectbox.Property<>(__INSTANCE, 8, 14, int.class,
        decodeString(new int[]{}, 10 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());

    // Two ints make one cipher block, so the decode buffer here holds four chars.
    city = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class,
        decodeString(new int[]{945174331, 1711671448}, (android.os.Process.myTid() >> 22) + 4).intern());

    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
    commentNum = new io.objectbox.Property<>(__INSTANCE, 10, 11, int.class,
        decodeString(new int[]{}, (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 9).intern());

    likeStatus = new io.objectbox.Property<>(__INSTANCE, 11, 12, int.class,
        transform(View.resolveSize(0, 0), new char[]{},
            (char) ExpandableListView.getPackedPositionGroup(0L), new char[]{}, new char[]{}).intern());

    isDel = new io.objectbox.Property<>(__INSTANCE, 12, 13, int.class,
        transform(737671668 - View.MeasureSpec.makeMeasureSpec(0, 0), new char[]{},
            (char) (32396 - TextUtils.getCapsMode("", 0, 0)), new char[]{}, new char[]{}).intern());

    __ALL_PROPERTIES = new Property[]{
        id,
        unique,
        uid,
        timestamp,
        content,
        postId,
        createTime,
        likeNum,
        visitCount,
        city,
        commentNum,
        likeStatus,
        isDel
    };

    __ID_PROPERTY = id;

    // The static block ends by moving seq, so the counter state after class loading comes from it.
    int next = tick + 59;
    seq = next % 128;
  }

  /**
   * Resets the state shared by decodeString and transform.
   */
  static void initKey() {
    key = new int[]{};
    keyChar = '\0';
    keyLong = -6240250633822721202L;
    keyInt = 0;
  }

  @Override
  public String getDbName() {
    // With the initial seq of 1, this gives 64 and sets tick to 64.
    int next = seq + 63;
    tick = next % 128;
    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
    String name = decodeString(new int[]{},
        18 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)).intern();
    int check = seq + 39;
    tick = check % 128;
    if (check % 2 != 0) {
      // Deliberately throws when reached.
      int trap = ((Object[]) null).length;
      return name;
    }
    return name;
  }

  @Override
  public Class<UserTimelineEntity> getEntityClass() {
    int next = seq + 15;
    tick = next % 128;
    Class<UserTimelineEntity> entityClass = __ENTITY_CLASS;
    int check = tick + 115;
    seq = check % 128;
    if (check % 2 == 0) {
      int trap = ((Object[]) null).length;
      return entityClass;
    }
    return entityClass;
  }

  @Override
  public String getEntityName() {
    int next = seq + 103;
    tick = next % 128;
    return (next % 2 != 0
        ? decodeString(new int[]{}, 115 % (ViewConfiguration.getLongPressTimeout() * 13))
        : decodeString(new int[]{}, (ViewConfiguration.getLongPressTimeout() >> 16) + 18))
        .intern();
  }

  @Override
  public int getEntityId() {
    // The parity of tick + 31 picks the id. For example, tick = 0 gives 31, which is odd, so
    // entityId is 3. A tick of 1 gives 32 and entityId 4.
    int next = tick + 31;
    seq = next % 128;
    int entityId;
    if (next % 2 == 0) {
      entityId = 4;
    } else {
      entityId = 3;
    }
    int check = tick + 45;
    seq = check % 128;
    if (check % 2 == 0) {
      ((UserTimelineEntity_) null).superHashCode();
      return entityId;
    }
    return entityId;
  }

  @Override
  public Property<UserTimelineEntity>[] getAllProperties() {
    // Only tick changes here, while check comes from the unchanged seq.
    int next = seq + 45;
    tick = next % 128;
    Property<UserTimelineEntity>[] properties = __ALL_PROPERTIES;
    int check = seq + 37;
    tick = check % 128;
    if (check % 2 == 0) {
      return properties;
    }
    int trap = 61 / 0;
    return properties;
  }

  @Override
  public Property<UserTimelineEntity> getIdProperty() {
    int next = tick + 115;
    seq = next % 128;
    Property<UserTimelineEntity> property;
    if (next % 2 == 0) {
      property = __ID_PROPERTY;
      int trap = 57 / 0;
    } else {
      property = __ID_PROPERTY;
    }
    return property;
  }

  @Override
  public IdGetter<UserTimelineEntity> getIdGetter() {
    int next = tick + 41;
    seq = next % 128;
    UserTimelineEntityIdGetter getter;
    if (next % 2 == 0) {
      getter = __ID_GETTER;
      int trap = ((Object[]) null).length;
    } else {
      getter = __ID_GETTER;
    }
    return getter;
  }

  @Override
  public CursorFactory<UserTimelineEntity> getCursorFactory() {
    int next = seq + 93;
    tick = next % 128;
    CursorFactory<UserTimelineEntity> factory = __CURSOR_FACTORY;
    int check = tick + 57;
    seq = check % 128;
    if (check % 2 != 0) {
      return factory;
    }
    int trap = 41 / 0;
    return factory;
  }

  /**
   * The unchecked cast to the type variable is erased, so the original Throwable propagates
   * unwrapped even when it is checked. The RuntimeException return type only lets callers write
   * throw rethrow$(...).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * ObjectBox calls this to read an object's id without reflection.
   */
  @Internal
  static final class UserTimelineEntityIdGetter implements IdGetter<UserTimelineEntity> {
    @Override
    public long getId(UserTimelineEntity object) {
      return object.getId();
    }
  }

  /**
   * The data array holds two ints per block and must have even length. The method returns the
   * first length chars of the decoded buffer.
   */
  private static String decodeString(int[] data, int length) {
    try {
      int next = tick + 45;
      seq = next % 128;
      char[] block = new char[4];
      // Each int yields two chars, so two ints make four chars. For example, a data array of two
      // ints gives a buffer of four chars.
      char[] decoded = new char[data.length << 1];
      int[] keyCopy = (int[]) key.clone();
      next = seq + 43;
      tick = next % 128;

      // Reads index + 1, so the loop steps by two.
      for (int index = 0; index < data.length; index += 2) {
        int step = seq + 1;
        tick = step % 128;
        // The high 16 bits give one char and the low 16 bits give the next.
        block[0] = (char) (data[index] >> 16);
        block[1] = (char) data[index];
        block[2] = (char) (data[index + 1] >> 16);
        block[3] = (char) data[index + 1];
        BlockCipher.process(block, keyCopy, false);
        // Block index/2 holds four chars, so its output starts at index * 2.
        int offset = index << 1;
        decoded[offset] = block[0];
        decoded[offset + 1] = block[1];
        decoded[offset + 2] = block[2];
        decoded[offset + 3] = block[3];
      }

      // Any failure is rethrown unchanged through rethrow$.
      return new String(decoded, 0, length);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * The output has the same length as input, and each char is XORed with a mixed key stream.
   */
  private static String transform(int offset, char[] input, char mask, char[] keyState, char[] mixState) {
    // Both state arrays are cloned, so the caller's arrays are not changed.
    char[] state = (char[]) mixState.clone();
    char[] keyChars = (char[]) keyState.clone();
    state[0] = (char) (mask ^ state[0]);
    // Char addition wraps modulo 65536, so a negative offset also gives a valid char.
    keyChars[2] += (char) offset;
    int count = input.length;
    char[] output = new char[count];

    for (int index = 0; index < count; index++) {
      int next = seq + 105;
      tick = next % 128;
      CharMixer.mix(state, keyChars, index);
      // state[(index + 3) % 4] walks the four state slots. For example, index 0 uses slot 3 and
      // index 1 uses slot 0.
      output[index] = (char) (int) (input[index] ^ state[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
    }

    String result = new String(output);
    int check = tick + 115;
    seq = check % 128;
    if (check % 2 != 0) {
      return result;
    }
    int trap = 44 / 0;
    return result;
  }

  /**
   * Gives the identity hash from Object.hashCode.
   */
  private int superHashCode() {
    return super.hashCode();
  }
}
