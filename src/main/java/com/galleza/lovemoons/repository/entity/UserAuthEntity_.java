/*
 * Describes the UserAuthEntity type to ObjectBox. Its EntityInfo methods give the store the entity
 * class, names and ID, five Property descriptors, an ID getter and a cursor factory. Static blocks
 * run in textual order: the first sets up the decoder, the second builds each Property with names
 * produced by decodeString, and the property array and ID property are filled only after that.
 * Each EntityInfo method also advances the shared counters stateFirst and statePackage, keeping
 * each within 0–127, and several pick their result or branch by the parity of a counter sum.
 */
package com.galleza.lovemoons.repository.entity;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserAuthEntity".
 */
public final class UserAuthEntity_ implements EntityInfo<UserAuthEntity> {
    // Counters that steer the branch checks in the methods below.
    private static int stateFirst;
    private static boolean charIndexFlag;
    /**
     * Subtracted from each looked-up table entry in decodeString; initDecoder sets it to 27.
     */
    private static int decodeOffset;
    private static int statePackage;
    /**
     * Lookup table that decodeString indexes into; initDecoder assigns it.
     */
    private static char[] charTable;
    /**
     * When true, decodeString reads only its byte array and ignores the char and int arrays.
     */
    private static boolean reversedFlag;

    static {
        // Runs before the other static blocks, so decodeString already has its table, offset and
        // flags when the properties below are built.
        statePackage = 1;
        initDecoder();
    }

    public static final String __DB_NAME = "UserAuthEntity";

    public static final int __ENTITY_ID = 18;

    public static final String __ENTITY_NAME = "UserAuthEntity";

    public static final Class<UserAuthEntity> __ENTITY_CLASS = UserAuthEntity.class;

    public static final CursorFactory<UserAuthEntity> __CURSOR_FACTORY = new UserAuthEntityCursor.CursorFactoryImpl();

    @Internal
    static final EntityIdGetter __ID_GETTER = new EntityIdGetter();

    public final static UserAuthEntity_ __INSTANCE = new UserAuthEntity_();

    public final static Property<UserAuthEntity> id;
    public final static Property<UserAuthEntity> unique;
    public final static Property<UserAuthEntity> uid;
    public final static Property<UserAuthEntity> timestamp;
    public final static Property<UserAuthEntity> isVerify;

    static {
        // Each conditional below turns a value into its sign (-1, 0 or 1) and subtracts it from
        // 127, so the shift passed to decodeString is 128, 127 or 126; for example, a value of 0.0
        // leaves the shift at 127.
        float minVolume = AudioTrack.getMinVolume();
        String idName = decodeString(new byte[]{-126, -127}, null, null,
                127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern();
        float complexValue = TypedValue.complexToFloat(0);
        String idDbName = decodeString(new byte[]{-126, -127}, null, null,
                127 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1)).intern();
        // ObjectBox Property arguments are the owning entity info, ordinal 0, property ID 1, Java
        // type, name, the true flag marking the ID property, and the stored name.
        id = new Property<>(__INSTANCE, 0, 1, long.class, idName, true, idDbName);
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        // Ordinals 0–4 and property IDs 1–5 advance together across the five properties, and only
        // id passes the ID-property flag.
        unique = new Property<>(__INSTANCE, 1, 2, String.class,
                decodeString(new byte[]{}, null, null,
                        128 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)).intern());
        uid = new Property<>(__INSTANCE, 2, 3, int.class,
                decodeString(new byte[]{}, null, null, TextUtils.indexOf("", "", 0) + 127).intern());
        timestamp = new Property<>(__INSTANCE, 3, 4, long.class,
                decodeString(new byte[]{}, null, null, Color.blue(0) + 127).intern());
        isVerify = new Property<>(__INSTANCE, 4, 5, boolean.class,
                decodeString(new byte[]{}, null, null, 126 - android.os.Process.getGidForName("")).intern());
    }

    /**
     * Declared after the static block that assigns the properties, because static initializers run
     * in textual order and an earlier placement would copy nulls into the array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserAuthEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            unique,
            uid,
            timestamp,
            isVerify,
    };

    public final static Property<UserAuthEntity> __ID_PROPERTY = id;

    static {
        // Trace at class load: stateFirst is still 0 because decodeString's byte-array branch does
        // not touch it, so state is 41, statePackage becomes 41, and 41 is odd, so the branch is
        // not taken.
        int state = stateFirst + 41;
        statePackage = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    @Override
    public Class<UserAuthEntity> getEntityClass() {
        // Both counters move around the read, but the returned class does not depend on them.
        statePackage = (stateFirst + 49) % 128;
        Class<UserAuthEntity> entityClass = __ENTITY_CLASS;
        stateFirst = (statePackage + 89) % 128;
        return entityClass;
    }

    @Override
    public String getEntityName() {
        // The parity of statePackage + 103 chooses which shift, built from the maximum drawing
        // cache size, decodeString receives.
        int state = statePackage + 103;
        stateFirst = state % 128;
        return (state % 2 != 0 ? decodeString(new byte[]{}, null, null, ViewConfiguration.getMaximumDrawingCacheSize()
                + 96 + 105) : decodeString(new byte[]{}, null, null, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 127)).intern();
    }

    @Override
    public int getEntityId() {
        // With stateFirst at 0, state is 19, which is odd, so 18 is returned, matching
        // __ENTITY_ID; an even state returns 52.
        int state = stateFirst + 19;
        statePackage = state % 128;
        return state % 2 != 0 ? 18 : 52;
    }

    @Override
    public Property<UserAuthEntity>[] getAllProperties() {
        // stateFirst is written twice, and only the second write, from statePackage + 81,
        // survives; its parity decides whether the array is returned.
        stateFirst = (statePackage + 109) % 128;
        Property<UserAuthEntity>[] propertyArr = __ALL_PROPERTIES;
        int state = statePackage + 81;
        stateFirst = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return propertyArr;
    }

    @Override
    public Property<UserAuthEntity> getIdProperty() {
        int state = statePackage + 113;
        stateFirst = state % 128;
        Property<UserAuthEntity> property = __ID_PROPERTY;
        if (state % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return property;
    }

    @Override
    public IdGetter<UserAuthEntity> getIdGetter() {
        stateFirst = (statePackage + 107) % 128;
        IdGetter<UserAuthEntity> idGetter = __ID_GETTER;
        int state = statePackage + 97;
        stateFirst = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return idGetter;
    }

    @Override
    public CursorFactory<UserAuthEntity> getCursorFactory() {
        // Unlike the other getters, this one also advances statePackage after the parity check, so
        // the next call starts from different counters.
        int state = statePackage + 77;
        stateFirst = state % 128;
        CursorFactory<UserAuthEntity> cursorFactory = __CURSOR_FACTORY;
        if (state % 2 != 0) {
            throw null;
        }
        statePackage = (stateFirst + 67) % 128;
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        // The parity of stateFirst + 63 chooses between two shifts derived from
        // getPackedPositionChild(0L).
        int state = stateFirst + 63;
        statePackage = state % 128;
        return (state % 2 != 0 ? decodeString(new byte[]{}, null, null, ExpandableListView.getPackedPositionChild(0L) + 128) : decodeString(new byte[]{}, null, null, ExpandableListView.getPackedPositionChild(0L) * 18564)).intern();
    }

    @Internal
    static final class EntityIdGetter implements IdGetter<UserAuthEntity> {
        @Override
        public long getId(UserAuthEntity object) {
            // Delegates to the entity, so a null object throws NullPointerException.
            return object.getId();
        }
    }

    /**
     * Called from the first static block, before any decodeString call.
     */
    static void initDecoder() {
        decodeOffset = 27;
        charIndexFlag = true;
        charTable = new char[]{};
        reversedFlag = true;
    }

    /**
     * Returns a string as long as the chosen input array, filled back to front. Output position k
     * reads input element length-1-k, combines it with i to form an index into charTable, and
     * subtracts decodeOffset. reversedFlag, then charIndexFlag, decides which array is read.
     */
    private static String decodeString(byte[] bArr, char[] cArr, int[] iArr, int i) {
        char[] table = charTable;
        int offset = decodeOffset;
        boolean reversed = reversedFlag;
        int index = 0;
        if (reversed) {
            int length = bArr.length;
            char[] cArr2 = new char[length];
            for (int i2 = 0; i2 < length; i2++) {
                cArr2[i2] = (char) (table[bArr[length - 1 - i2] + i] - offset);
            }
            return new String(cArr2);
        }
        // Char-array branch: uses the same reverse walk, but subtracts i from each element instead
        // of adding it, and advances the counters on every character.
        if (charIndexFlag) {
            stateFirst = (statePackage + 9) % 128;
            int length = cArr.length;
            char[] cArr3 = new char[length];
            for (; index < length; index++) {
                statePackage = (stateFirst + 13) % 128;
                cArr3[index] = (char) (table[cArr[length - 1 - index] - i] - offset);
            }
            return new String(cArr3);
        }
        // Int-array branch: for each step, the parity of statePackage + 35 picks between the
        // reverse-walk formula, which advances by 1, and a second formula, which advances by 33.
        int length = iArr.length;
        char[] cArr4 = new char[length];
        statePackage = (stateFirst + 105) % 128;
        while (index < length) {
            int state = statePackage + 35;
            stateFirst = state % 128;
            if (state % 2 == 0) {
                cArr4[index] = (char) (table[iArr[length - 1 - index] - i] - offset);
                index++;
                continue;
            }
            cArr4[index] = (char) (table[iArr[length + 0 >>> index] << i] * offset);
            index += 33;
        }
        return new String(cArr4);
    }

}
