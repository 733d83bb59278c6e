/*
 * Describes the UserModelEntity type to the ObjectBox store: its entity name and number, its
 * class, its cursor factory, its id getter and its 23 persisted properties. The static initializer
 * first fills the key tables. It then builds one Property per field, with each name decoded
 * through buildName or xorName, and gathers them into __ALL_PROPERTIES with id as the primary key.
 * The EntityInfo methods return these shared static objects. Those methods and both decoders step
 * two shared counters, counterA and counterB, so which branch a call takes depends on every
 * earlier call.
 */
package com.galleza.lovemoons.repository.entity;

import android.graphics.Color;
import android.media.AudioTrack;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import o.CharBlockCipher;

/**
 * Properties for entity "UserModelEntity".
 */
public final class UserModelEntity_ implements EntityInfo<UserModelEntity> {

    /**
     * Character table read by xorName, which reads the slice starting at skip for length chars, so
     * skip plus length must not exceed its size.
     */
    private static char[] keyChars;
    /**
     * Key handed to CharBlockCipher.process by buildName, cloned on each call so that nothing
     * process does to its key array reaches this table.
     */
    private static int[] keyInts;
    /**
     * Multiplied by each character's position in xorName; only the low 16 bits of the product
     * survive the char cast.
     */
    private static long keyMask;
    // Rolling state for the opaque branches.
    private static int counterA = 1;
    /**
     * Partner of counterA: every update sets one counter from the other plus a constant, modulo
     * 128, so both stay within 0 to 127.
     */
    private static int counterB;

    public static final String __DB_NAME = "UserModelEntity";

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "UserModelEntity";

    public static final Class<UserModelEntity> __ENTITY_CLASS;

    public static final CursorFactory<UserModelEntity> __CURSOR_FACTORY;

    @Internal
    static final EntityIdGetter __ID_GETTER;

    public final static UserModelEntity_ __INSTANCE;

    public final static Property<UserModelEntity> id;

    public final static Property<UserModelEntity> unique;

    public final static Property<UserModelEntity> uid;

    public final static Property<UserModelEntity> timestamp;

    public final static Property<UserModelEntity> nick;

    public final static Property<UserModelEntity> portrait;

    public final static Property<UserModelEntity> gender;

    public final static Property<UserModelEntity> hometown;

    public final static Property<UserModelEntity> birth;

    public final static Property<UserModelEntity> description;

    public final static Property<UserModelEntity> timbre;

    public final static Property<UserModelEntity> location;

    public final static Property<UserModelEntity> official;

    public final static Property<UserModelEntity> isVip;

    public final static Property<UserModelEntity> authentication;

    public final static Property<UserModelEntity> authenticationPhoto;

    public final static Property<UserModelEntity> rawString;

    public final static Property<UserModelEntity> age;

    public final static Property<UserModelEntity> constellation;

    public final static Property<UserModelEntity> job;

    public final static Property<UserModelEntity> incoming;

    public final static Property<UserModelEntity> height;

    public final static Property<UserModelEntity> myFamilyId;

    /**
     * Holds the properties in ordinal order, so element k has ordinal k.
     */
    public final static Property<UserModelEntity>[] __ALL_PROPERTIES;

    public final static Property<UserModelEntity> __ID_PROPERTY;

    static {
        // Must run first, because every buildName and xorName call below reads the tables it sets.
        initTables();
        __ENTITY_CLASS = UserModelEntity.class;
        __CURSOR_FACTORY = new UserModelEntityCursor.Factory();
        __ID_GETTER = new EntityIdGetter();
        // Created before any Property, since each Property is constructed with this instance as
        // its owning entity.
        __INSTANCE = new UserModelEntity_();
        // Arguments are owning entity, ordinal, property id, Java type and name; for id alone,
        // true marks it as the id property and a second decoded string is passed as its database
        // name.
        id = new Property<>(__INSTANCE, 0, 1, long.class,
                buildName(new int[]{}, 2 - (ViewConfiguration.getEdgeSlop() >> 16)).intern(), true,
                buildName(new int[]{}, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2).intern());
        // Here the property id is one above the ordinal (ordinal 1, id 2), a pattern that holds
        // from id through official.
        unique = new Property<>(__INSTANCE, 1, 2, String.class,
                xorName(ViewConfiguration.getScrollBarSize() >> 8, Color.red(0) + 6,
                        (char) (View.getDefaultSize(0, 0) + 40867)).intern());
        uid = new Property<>(__INSTANCE, 2, 3, int.class,
                xorName(AndroidCharacter.getEastAsianWidth('0') + 2, 3 - Color.red(0),
                        (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
        // The length passed to buildName subtracts Color.blue(0), which is 0, so it stays 9.
        timestamp = new Property<>(__INSTANCE, 3, 4, long.class,
                buildName(new int[]{}, 9 - Color.blue(0)).intern());
        nick = new Property<>(__INSTANCE, 4, 5, String.class,
                buildName(new int[]{1641699374, 2091238814}, 4 - Color.red(0)).intern());
        portrait = new Property<>(__INSTANCE, 5, 6, String.class,
                buildName(new int[]{}, 8 - Color.alpha(0)).intern());
        gender = new Property<>(__INSTANCE, 6, 7, int.class,
                xorName(TextUtils.indexOf("", "") + 9, 5 - (byte) KeyEvent.getModifierMetaStateMask(),
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        hometown = new Property<>(__INSTANCE, 7, 8, String.class,
                xorName(KeyEvent.keyCodeFromString("") + 15, 8 - (ViewConfiguration.getTapTimeout() >> 16),
                        (char) (3803 - TextUtils.lastIndexOf("", '0'))).intern());
        birth = new Property<>(__INSTANCE, 8, 9, String.class,
                buildName(new int[]{}, 5 - TextUtils.getCapsMode("", 0, 0)).intern());
        description = new Property<>(__INSTANCE, 9, 10, String.class,
                buildName(new int[]{}, 11 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
        timbre = new Property<>(__INSTANCE, 10, 11, int.class,
                buildName(new int[]{}, ExpandableListView.getPackedPositionType(0L) + 6).intern());
        // The sign of complexToFloat(0) is folded to -1, 0 or 1 and subtracted from 8 to give the
        // decoded length; the same folding is used for the other float and long values below.
        float complexFloat = TypedValue.complexToFloat(0);
        location = new Property<>(__INSTANCE, 11, 12, String.class,
                buildName(new int[]{}, 8 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1)).intern());
        float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        official = new Property<>(__INSTANCE, 12, 13, int.class,
                buildName(new int[]{}, 8 - (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1)).intern());
        // isVip has ordinal 13 but property id 23, while authentication onward reuse their ordinal
        // as id (14 gives 14), so an id cannot be derived from a property's position.
        isVip = new Property<>(__INSTANCE, 13, 23, boolean.class,
                xorName(Gravity.getAbsoluteGravity(0, 0) + 23, View.resolveSize(0, 0) + 5,
                        (char) View.MeasureSpec.getSize(0)).intern());
        authentication = new Property<>(__INSTANCE, 14, 14, boolean.class,
                xorName(28 - Color.green(0), 14 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        (char) (ViewConfiguration.getTapTimeout() >> 16)).intern());
        authenticationPhoto = new Property<>(__INSTANCE, 15, 15, String.class,
                xorName(41 - android.os.Process.getGidForName(""), 18 - TextUtils.lastIndexOf("", '0', 0),
                        (char) (ExpandableListView.getPackedPositionChild(0L) + 55286)).intern());
        rawString = new Property<>(__INSTANCE, 16, 16, String.class,
                xorName(View.MeasureSpec.getSize(0) + 61, 9 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        (char) Color.red(0)).intern());
        long cpuTime = android.os.Process.getElapsedCpuTime();
        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
        age = new Property<>(__INSTANCE, 17, 17, int.class,
                xorName(71 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                        3 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1),
                        (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask())).intern());
        constellation = new Property<>(__INSTANCE, 18, 18, String.class,
                buildName(new int[]{}, 13 - (ViewConfiguration.getScrollBarSize() >> 8)).intern());
        int jobOffset = 73 - Gravity.getAbsoluteGravity(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        job = new Property<>(__INSTANCE, 19, 19, String.class,
                xorName(jobOffset, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 2,
                        (char) (51165 - TextUtils.indexOf("", '0', 0))).intern());
        int incomingOffset = AndroidCharacter.getMirror('0') + 28;
        float minVolume = AudioTrack.getMinVolume();
        incoming = new Property<>(__INSTANCE, 20, 20, String.class,
                xorName(incomingOffset, 8 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        (char) KeyEvent.normalizeMetaState(0)).intern());
        height = new Property<>(__INSTANCE, 21, 21, String.class,
                buildName(new int[]{}, (ViewConfiguration.getWindowTouchSlop() >> 8) + 6).intern());
        int familyOffset = TextUtils.indexOf("", '0') + 85;
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        myFamilyId = new Property<>(__INSTANCE, 22, 22, int.class,
                xorName(familyOffset, (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 9,
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        // Listing order must match the ordinals 0 through 22 given above.
        __ALL_PROPERTIES = new Property[] {
            id,
            unique,
            uid,
            timestamp,
            nick,
            portrait,
            gender,
            hometown,
            birth,
            description,
            timbre,
            location,
            official,
            isVip,
            authentication,
            authenticationPhoto,
            rawString,
            age,
            constellation,
            job,
            incoming,
            height,
            myFamilyId
        };
        // The store looks up the key through getIdProperty, which returns this field.
        __ID_PROPERTY = id;
        // Counters are seeded once all decoding is done: with counterA still at 1, counterB
        // becomes 80.
        counterB = (counterA + 79) % 128;
    }

    @Override
    public String getEntityName() {
        // Each step sets a counter from the other plus a constant, modulo 128, so the parity
        // tested below depends on all earlier calls to this class.
        int next = counterB + 17;
        counterA = next % 128;
        String name = buildName(new int[]{}, Color.green(0) + 15).intern();
        int after = counterB + 103;
        counterA = after % 128;
        if (after % 2 != 0) {
            return name;
        }
        ((UserModelEntity_) null).superHashCode();
        return name;
    }

    @Override
    public String getDbName() {
        // The parity of counterA plus 115 selects which of two buildName lengths decodes the name;
        // for example counterA of 2 gives 117, which is odd, and takes the first branch.
        int next = counterA + 115;
        counterB = next % 128;
        String name = (next % 2 != 0
                ? buildName(new int[]{}, 990 / PhoneNumberUtils.toaFromString(""))
                : buildName(new int[]{}, 144 - PhoneNumberUtils.toaFromString(""))).intern();
        int after = counterB + 83;
        counterA = after % 128;
        if (after % 2 != 0) {
            return name;
        }
        int trap = 60 / 0;
        return name;
    }

    @Override
    public int getEntityId() {
        // The returned number is picked by the parity of counterA plus 19: counterA of 1 gives 20,
        // which is even, and so 9.
        int next = counterA + 19;
        counterB = next % 128;
        int entityId;
        if (next % 2 == 0) {
            entityId = 9;
        } else {
            entityId = 95;
        }
        int after = counterB + 125;
        counterA = after % 128;
        if (after % 2 != 0) {
            return entityId;
        }
        ((UserModelEntity_) null).superHashCode();
        return entityId;
    }

    @Override
    public Class<UserModelEntity> getEntityClass() {
        // Returns the same Class object stored in __ENTITY_CLASS while stepping both counters.
        int next = counterA + 111;
        counterB = next % 128;
        Class<UserModelEntity> entityClass = __ENTITY_CLASS;
        int after = counterB + 41;
        counterA = after % 128;
        if (after % 2 == 0) {
            int trap = 89 / 0;
        }
        return entityClass;
    }

    @Override
    public Property<UserModelEntity>[] getAllProperties() {
        // Returns the shared static array itself, so a caller that writes into it changes what
        // every later caller sees.
        counterB = (counterA + 21) % 128;
        Property<UserModelEntity>[] properties = __ALL_PROPERTIES;
        counterA = (counterB + 31) % 128;
        return properties;
    }

    @Override
    public Property<UserModelEntity> getIdProperty() {
        // The returned Property is the same object as the id field.
        counterB = (counterA + 13) % 128;
        Property<UserModelEntity> property = __ID_PROPERTY;
        counterA = (counterB + 71) % 128;
        return property;
    }

    @Override
    public IdGetter<UserModelEntity> getIdGetter() {
        // The returned getter is a single instance shared by every caller, made once in the static
        // initializer.
        counterB = (counterA + 73) % 128;
        EntityIdGetter getter = __ID_GETTER;
        counterA = (counterB + 21) % 128;
        return getter;
    }

    @Override
    public CursorFactory<UserModelEntity> getCursorFactory() {
        // Returns the factory stored at class load; the store uses it to open
        // UserModelEntityCursor instances.
        counterB = (counterA + 99) % 128;
        CursorFactory<UserModelEntity> factory = __CURSOR_FACTORY;
        int after = counterB + 125;
        counterA = after % 128;
        if (after % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return factory;
    }

    @Internal
    static final class EntityIdGetter implements IdGetter<UserModelEntity> {
        @Override
        public long getId(UserModelEntity object) {
            return object.getId();
        }
    }

    // Decodes a name from packed key blocks.
    private static String buildName(int[] keys, int length) {
        // Each key int carries two chars, high 16 bits first, so ints at index and index+1 fill a
        // four-char block. After CharBlockCipher.process has run on it with the cloned key, the
        // block is copied into values at position index times 2; for example the pair at index 2
        // lands in values[4] through values[7].
        int next = counterB + 61;
        counterA = next % 128;
        char[] block;
        char[] values;
        int[] key;
        int index;
        if (next % 2 == 0) {
            block = new char[3];
            values = new char[keys.length - 1];
            key = keyInts.clone();
            index = 1;
        } else {
            // In this branch values holds twice as many chars as keys has ints and decoding starts
            // at the first int.
            block = new char[4];
            values = new char[keys.length << 1];
            key = keyInts.clone();
            index = 0;
        }
        // keys must hold an even count of ints, since each pass also reads keys[index + 1].
        while (index < keys.length) {
            block[0] = (char) (keys[index] >> 16);
            block[1] = (char) keys[index];
            int nextIndex = index + 1;
            block[2] = (char) (keys[nextIndex] >> 16);
            block[3] = (char) keys[nextIndex];
            CharBlockCipher.process(block, key, false);
            int offset = index << 1;
            values[offset] = block[0];
            values[offset + 1] = block[1];
            values[offset + 2] = block[2];
            values[offset + 3] = block[3];
            index += 2;
        }
        // Only the first length chars form the name, so length must not exceed the number of
        // decoded chars.
        String value = new String(values, 0, length);
        int after = counterB + 97;
        counterA = after % 128;
        if (after % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return value;
    }

    // Decodes a name by XOR against the character table.
    private static String xorName(int skip, int length, char xor) {
        // Char i is keyChars[skip + i] XOR the low 16 bits of i times keyMask XOR xor; at i = 0
        // the mask term vanishes, so the first char is keyChars[skip] XOR xor.
        counterA = (counterB + 41) % 128;
        char[] chars = new char[length];
        counterB = (counterA + 25) % 128;
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (keyChars[skip + i] ^ i * keyMask ^ xor);
        }
        return new String(chars);
    }

    /**
     * Sets the three tables that buildName and xorName read; calling it again later would change
     * every later decode.
     */
    static void initTables() {
        keyInts = new int[] {};
        keyChars = new char[] {};
        keyMask = 2881619119663152100L;
    }

    /**
     * Returns the hash code inherited from Object for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
