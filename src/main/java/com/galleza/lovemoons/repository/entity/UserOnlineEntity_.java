/*
 * Holds the ObjectBox metadata for UserOnlineEntity: the static block builds one Property per
 * stored field, gathers them in ordinal order and marks the long id as the ID property, and every
 * EntityInfo getter hands back these shared statics. Each property name is produced by decode,
 * which reads the alphabet table and mode flags, so initDecoder must run before the first decode
 * call. Two static counters, counterA and counterB, are rewritten on each getter call and inside
 * decode, and the parity of the new value picks which branch runs.
 */
package com.galleza.lovemoons.repository.entity;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserOnlineEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserOnlineEntity_ implements EntityInfo<UserOnlineEntity> {

    public static final String __DB_NAME = "UserOnlineEntity";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "UserOnlineEntity";

    // Counters updated on each call; their parity selects the branches below
    private static int counterA = 0;
    /**
     * Paired with counterA: every update sets one counter to (the other, or itself, plus a
     * constant) % 128, so both stay within 0..127.
     */
    private static int counterB = 1;
    /**
     * Lookup table that decode indexes to produce each character; filled only by initDecoder.
     */
    private static char[] alphabet;
    /**
     * When true, decode reads its indices from the byte array and ignores the other two arrays.
     */
    private static boolean plainMode;
    /**
     * Consulted only when plainMode is false; selects the char-array path in decode.
     */
    private static boolean reversedMode;
    /**
     * Subtracted from each character taken from the alphabet.
     */
    private static int alphabetShift;

    public static final Class<UserOnlineEntity> __ENTITY_CLASS;
    public static final CursorFactory<UserOnlineEntity> __CURSOR_FACTORY;
    @Internal
    /* package */ static final UserOnlineEntity_.UserOnlineEntityIdGetter __ID_GETTER;
    public static final UserOnlineEntity_ __INSTANCE;

    public static final Property<UserOnlineEntity> id;
    public static final Property<UserOnlineEntity> unique;
    public static final Property<UserOnlineEntity> uid;
    public static final Property<UserOnlineEntity> timestamp;
    public static final Property<UserOnlineEntity> online;
    public static final Property<UserOnlineEntity> message;

    public static final Property<UserOnlineEntity>[] __ALL_PROPERTIES;
    public static final Property<UserOnlineEntity> __ID_PROPERTY;

    static {
        // Must come first, because decode reads alphabet and the flags, which are still null and
        // false until this runs.
        initDecoder();
        __ENTITY_CLASS = UserOnlineEntity.class;
        __CURSOR_FACTORY = new UserOnlineEntityCursor.CursorFactoryImpl();
        __ID_GETTER = new UserOnlineEntity_.UserOnlineEntityIdGetter();
        __INSTANCE = new UserOnlineEntity_();

        // The sign of nanos adds -1, 0 or 1 to 126, so a positive reading gives the key 127.
        long nanos = SystemClock.elapsedRealtimeNanos();
        // Ordinal 0 with property id 1, type long; the true argument marks this as the ID
        // property, and the second decode supplies its DB name.
        id = new Property<>(__INSTANCE, 0, 1, long.class,
                decode(new byte[]{}, null, null, TextUtils.lastIndexOf("", '0') + 128)
                        .intern(),
                true,
                decode(new byte[]{-126, -127},
                        null, null,
                        (nanos < 0L
                                ? -1
                                : (nanos == 0L ? 0 : 1))
                                + 126).intern());

        // For a fling velocity below 65536 the shift yields 0, so the key is 127; for example 50
        // >> 16 is 0.
        unique = new Property<>(__INSTANCE, 1, 2, String.class,
                decode(new byte[]{}, null, null, 127
                        - (ViewConfiguration.getMinimumFlingVelocity() >> 16))
                        .intern());

        // Color.green(0) is 0, giving key 127.
        uid = new Property<>(__INSTANCE, 2, 3, int.class,
                decode(new byte[]{}, null, null, 127 - Color.green(0)).intern());

        // Searching the empty string finds nothing and returns -1, so the key is 127.
        timestamp = new Property<>(__INSTANCE, 3, 4, long.class,
                decode(new byte[]{}, null, null, TextUtils.lastIndexOf("", '0', 0) + 128)
                        .intern());

        // Packed position 0 has group type 0, so the key is 127.
        online = new Property<>(__INSTANCE, 4, 5, int.class,
                decode(new byte[]{}, null, null,
                        127 - ExpandableListView.getPackedPositionType(0L)).intern());

        // An unknown axis label gives -1, so the key is 127.
        message = new Property<>(__INSTANCE, 5, 6, String.class,
                decode(new byte[]{}, null, null, MotionEvent.axisFromString("") + 128).intern());

        // Array order matches the ordinals 0..5 given to each Property above.
        __ALL_PROPERTIES = new Property[]{
                id,
                unique,
                uid,
                timestamp,
                online,
                message
        };
        __ID_PROPERTY = id;

        // With counterA at 0 this leaves counterB at 67, the value getCursorFactory starts from.
        int next = counterA + 67;
        counterB = next % 128;
    }

    @Override
    public String getDbName() {
        int first = counterA + 41;
        counterB = first % 128;
        // Uses the same key expression as the online property; intern makes equal names share one
        // instance.
        String name = decode(new byte[]{},
                null, null, 127 - ExpandableListView.getPackedPositionType(0L)).intern();
        int second = counterA + 9;
        counterB = second % 128;
        // While counterA is 0, second is 9, which is odd, so the plain return below is taken.
        if (second % 2 == 0) {
            // Deliberate NullPointerException
            int length = ((Object[]) null).length;
            return name;
        }
        return name;
    }

    @Override
    public int getEntityId() {
        int first = counterA + 77;
        counterB = first % 128;
        // Example: counterA 0 gives counterB 77, then second is 162 and counterA becomes 34; 162
        // is even, so the final return runs.
        int second = counterB + 85;
        counterA = second % 128;
        if (second % 2 != 0) {
            // Deliberate NullPointerException
            ((UserOnlineEntity_) null).superHashCode();
            return __ENTITY_ID;
        }
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        int first = counterA + 9;
        counterB = first % 128;
        // Color.alpha(0) is 0, so the key is 127.
        String name = decode(new byte[]{},
                null, null, Color.alpha(0) + 127).intern();
        int second = counterA + 41;
        counterB = second % 128;
        if (second % 2 != 0) {
            return name;
        }
        // Deliberate ArithmeticException
        int zero = 68 / 0;
        return name;
    }

    @Override
    public Class<UserOnlineEntity> getEntityClass() {
        int first = counterA + 123;
        counterB = first % 128;
        Class<UserOnlineEntity> entityClass;
        // With counterA at 0, first is 123, which is odd, so the else branch is taken; second is
        // then 83, odd, and the last return runs.
        if (first % 2 == 0) {
            entityClass = __ENTITY_CLASS;
            // Deliberate ArithmeticException
            int zero = 55 / 0;
        } else {
            entityClass = __ENTITY_CLASS;
        }

        int second = counterA + 83;
        counterB = second % 128;
        if (second % 2 == 0) {
            // Deliberate NullPointerException
            ((UserOnlineEntity_) null).superHashCode();
            return entityClass;
        }
        return entityClass;
    }

    @Override
    public Property<UserOnlineEntity>[] getAllProperties() {
        int first = counterA + 1;
        counterB = first % 128;
        // Returns the static array itself, so a caller writing into it changes it for every later
        // caller.
        Property<UserOnlineEntity>[] properties = __ALL_PROPERTIES;
        int second = counterB + 103;
        counterA = second % 128;
        // Example: counterA 0 gives counterB 1 and second 104, which is even, so this return is
        // taken.
        if (second % 2 == 0) {
            return properties;
        }
        // Deliberate NullPointerException
        int length = ((Object[]) null).length;
        return properties;
    }

    @Override
    public Property<UserOnlineEntity> getIdProperty() {
        int first = counterA + 107;
        counterB = first % 128;
        Property<UserOnlineEntity> property = __ID_PROPERTY;
        int second = counterB + 39;
        counterA = second % 128;
        // Example: counterA 0 gives counterB 107 and second 146, which is even, so the final
        // return runs.
        if (second % 2 != 0) {
            // Deliberate NullPointerException
            ((UserOnlineEntity_) null).superHashCode();
            return property;
        }
        return property;
    }

    @Override
    public CursorFactory<UserOnlineEntity> getCursorFactory() {
        // Reads counterB rather than counterA; starting from 67, first is 94 and second is 84,
        // which is even, so the final return runs.
        int first = counterB + 27;
        counterA = first % 128;
        CursorFactory<UserOnlineEntity> factory = __CURSOR_FACTORY;
        int second = counterB + 17;
        counterA = second % 128;
        if (second % 2 != 0) {
            // Deliberate ArithmeticException
            int zero = 58 / 0;
            return factory;
        }
        return factory;
    }

    @Override
    public IdGetter<UserOnlineEntity> getIdGetter() {
        int first = counterA + 57;
        counterB = first % 128;
        IdGetter<UserOnlineEntity> getter = __ID_GETTER;
        int second = counterB + 41;
        counterA = second % 128;
        // Example: counterA 0 gives counterB 57 and second 98, which is even, so this early return
        // is taken.
        if (second % 2 == 0) {
            return getter;
        }
        // Deliberate NullPointerException
        ((UserOnlineEntity_) null).superHashCode();
        return getter;
    }

    // Decodes a string by looking up each (reversed) index in the alphabet table;
    // the mode flags choose which of the three arrays holds the indices.
    private static String decode(byte[] bytes, char[] data, int[] iArray, int key) {
        char[] localAlphabet = alphabet;
        int localShift = alphabetShift;
        int i = 0;
        // initDecoder sets plainMode to true, so after class setup only this byte-array path runs.
        if (plainMode) {
            int counter = counterB + 81;
            counterA = counter % 128;
            int argIndex;
            char[] ret;
            // The parity picks the start index: starting at 1 leaves ret[0] as the zero character.
            if (counter % 2 == 0) {
                argIndex = bytes.length;
                ret = new char[argIndex];
            } else {
                argIndex = bytes.length;
                ret = new char[argIndex];
                i = 1;
            }
            for (; i < argIndex; i++) {
                // Reads the input from its end, so for a two-byte input position 0 takes bytes[1]
                // and position 1 takes bytes[0], each offset by key before the lookup.
                ret[i] = (char) (localAlphabet[bytes[argIndex - 1 - i] + key] - localShift);
            }
            return new String(ret);
        }
        if (reversedMode) {
            int counter = counterA + 57;
            counterB = counter % 128;
            int argIndex;
            char[] ret;
            if (counter % 2 == 0) {
                argIndex = data.length;
                ret = new char[argIndex];
                i = 1;
            } else {
                argIndex = data.length;
                ret = new char[argIndex];
                i = 0;
            }
            while (i < argIndex) {
                int step = counterA + 43;
                counterB = step % 128;
                if (step % 2 == 0) {
                    ret[i] = (char) (localAlphabet[data[argIndex >> 0 << i] >>> key] << localShift);
                    i += 94;
                    continue;
                }
                // Same reversed lookup as the byte path, except the key is subtracted from the
                // index instead of added.
                ret[i] = (char) (localAlphabet[data[argIndex - 1 - i] - key] - localShift);
                i++;
            }
            String result = new String(ret);
            int after = counterB + 39;
            counterA = after % 128;
            return result;
        }
        // Reached only when both flags are false; reads indices from iArray in reverse.
        int argIndex = iArray.length;
        char[] ret = new char[argIndex];
        for (; i < argIndex; i++) {
            ret[i] = (char) (localAlphabet[iArray[argIndex - 1 - i] - key] - localShift);
        }
        return new String(ret);
    }

    /**
     * Sets the table and flags that decode reads; plainMode true routes every later decode call to
     * the byte-array path.
     */
    static void initDecoder() {
        alphabetShift = 15;
        reversedMode = true;
        alphabet = new char[]{};
        plainMode = true;
    }

    /**
     * Reads the id straight from the entity; getId delegates to idOf, and a null entity throws
     * NullPointerException when getId is called on it.
     */
    @Internal
    /* package */ static final class UserOnlineEntityIdGetter implements IdGetter<UserOnlineEntity> {
        @Override
        public long getId(UserOnlineEntity object) {
            return idOf(object);
        }

        public long idOf(UserOnlineEntity entity) {
            return entity.getId();
        }
    }

    private int superHashCode() {
        // Returns Object's identity-based hash code for this instance.
        return super.hashCode();
    }
}
