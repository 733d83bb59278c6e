/*
 * Supplies the object store with the metadata for UserIntimacyEntity: its class, entity id 12,
 * seven property descriptors, a cursor factory and an id getter. Property names and the entity and
 * DB names are produced by decodeString, which depends on the four char keys set by
 * initCipherKeys. For that reason the static block calling initCipherKeys must run before any
 * property field is built. Every accessor also advances the shared counters counterA and counterB,
 * each kept within 0 to 127 by the modulo.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import o.CharDecoder;
/**
 * Properties for entity "UserIntimacyEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserIntimacyEntity_ implements EntityInfo<UserIntimacyEntity> {

    /**
     * Plain-text entity name; getEntityName and getDbName build their result through decodeString
     * rather than reading this constant.
     */
    public static final String __DB_NAME = "UserIntimacyEntity";

    /**
     * Same value that getEntityId returns as a literal, so the two must be changed together.
     */
    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "UserIntimacyEntity";

    // Keys for decoding the obfuscated name strings
    private static char cipherKey1;

    private static char cipherKey2;

    private static char cipherKey3;

    private static char cipherKey4;

    // State of the opaque branch checks
    private static int counterA = 0;

    /**
     * Each method adds a constant to one counter and stores the sum modulo 128 in the other, so
     * both stay in 0 to 127.
     */
    private static int counterB = 1;

    static {
        // Static initializers run in textual order, so the keys are set here before the property
        // fields below call decodeString.
        initCipherKeys();
    }

    public static final Class<UserIntimacyEntity> __ENTITY_CLASS = UserIntimacyEntity.class;

    /**
     * Makes a UserIntimacyEntityCursor for a given transaction and native cursor handle.
     */
    public static final CursorFactory<UserIntimacyEntity> __CURSOR_FACTORY = new UserIntimacyEntityCursor.Factory();

    @Internal
    static final EntityIdGetter __ID_GETTER = new EntityIdGetter();

    /**
     * Declared before the properties because each Property keeps a reference to this instance; a
     * later declaration would hand them null.
     */
    public final static UserIntimacyEntity_ __INSTANCE = new UserIntimacyEntity_();

    /**
     * The second argument is the position in __ALL_PROPERTIES (0 to 6) and the third is the
     * property id in the store (1 to 7); only id is marked as the id property, with true.
     */
    public final static Property<UserIntimacyEntity>

    id = new Property<>(__INSTANCE, 0, 1, long.class, decodeString(new char[]{}).intern(), true,
            decodeString(new char[]{}).intern()),

    unique = new Property<>(__INSTANCE, 1, 2, String.class, decodeString(new char[]{}).intern()),

    uid = new Property<>(__INSTANCE, 2, 3, int.class, decodeString(new char[]{}).intern()),

    timestamp = new Property<>(__INSTANCE, 3, 4, long.class, decodeString(new char[]{}).intern()),

    targetId = new Property<>(__INSTANCE, 4, 5, int.class, decodeString(new char[]{}).intern()),

    intimacy = new Property<>(__INSTANCE, 5, 6, String.class, decodeString(new char[]{}).intern()),

    value = new Property<>(__INSTANCE, 6, 7, int.class, decodeString(new char[]{}).intern());

    @SuppressWarnings("unchecked")
    public final static Property<UserIntimacyEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            unique,
            uid,
            timestamp,
            targetId,
            intimacy,
            value
    };

    /**
     * Same object as the first entry of __ALL_PROPERTIES.
     */
    public final static Property<UserIntimacyEntity> __ID_PROPERTY = id;

    static {
        // Runs after all property fields are built, so counterA already reflects the decodeString
        // calls made for them.
        int i = counterA + 27;
        counterB = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public Class<UserIntimacyEntity> getEntityClass() {
        int i = counterB + 39;
        counterA = i % 128;
        Class<UserIntimacyEntity> c = __ENTITY_CLASS;
        if (i % 2 != 0) {
            int i1 = 20 / 0;
        }
        return c;
    }

    /**
     * Decodes the name again on each call; intern makes repeated calls return the same String
     * instance.
     */
    @Override
    public String getEntityName() {
        int i = counterA + 51;
        counterB = i % 128;
        String s = decodeString(new char[]{}).intern();
        int i2 = counterA + 45;
        counterB = i2 % 128;
        if (i2 % 2 != 0) {
            return s;
        }
        int i3 = 72 / 0;
        return s;
    }

    @Override
    public Property<UserIntimacyEntity>[] getAllProperties() {
        int i = counterB + 65;
        counterA = i % 128;
        Property<UserIntimacyEntity>[] properties = __ALL_PROPERTIES;
        int i2 = counterA + 73;
        counterB = i2 % 128;
        return properties;
    }

    @Override
    public Property<UserIntimacyEntity> getIdProperty() {
        int i = counterB + 31;
        counterA = i % 128;
        Property<UserIntimacyEntity> property = __ID_PROPERTY;
        int i2 = counterA + 99;
        counterB = i2 % 128;
        return property;
    }

    @Override
    public CursorFactory<UserIntimacyEntity> getCursorFactory() {
        int i = counterB + 5;
        counterA = i % 128;
        CursorFactory<UserIntimacyEntity> factory = __CURSOR_FACTORY;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i1 = counterA + 33;
        counterB = i1 % 128;
        return factory;
    }

    @Override
    public IdGetter<UserIntimacyEntity> getIdGetter() {
        int i = counterB + 69;
        counterA = i % 128;
        EntityIdGetter idGetter = __ID_GETTER;
        int i2 = counterB + 111;
        counterA = i2 % 128;
        if (i2 % 2 == 0) {
            return idGetter;
        }
        ((UserIntimacyEntity_) null).superHashCode();
        return idGetter;
    }

    /**
     * Decodes cs two chars at a time through CharDecoder.decode with the keys in the order key1,
     * key4, key2, key3, writing each pair back to the same positions of cs1. The first decoded
     * char is a length, and the result is that many chars starting at index 1; a first char of 5,
     * for example, yields cs1[1] to cs1[5]. Whether decoding starts at index 0 or 1 depends on the
     * parity of counterB plus 35.
     */
    private static String decodeString(char[] cs) {
        int i = counterB + 35;
        counterA = i % 128;
        char[] cs1;
        char[] cs2;
        int n;
        int n2;
        if (i % 2 != 0) {
            cs1 = new char[cs.length];
            cs2 = new char[5];
            n = 1;
        } else {
            cs1 = new char[cs.length];
            cs2 = new char[2];
            n = 0;
        }
        while (n < cs.length) {
            int i2 = counterA + 111;
            counterB = i2 % 128;
            cs2[0] = cs[n];
            n2 = n + 1;
            cs2[1] = cs[n2];
            CharDecoder.decode(cs2, cipherKey1, cipherKey4, cipherKey2, cipherKey3);
            cs1[n] = cs2[0];
            cs1[n2] = cs2[1];
            n += 2;
        }
        char c = cs1[0];
        return new String(cs1, 1, c);
    }

    /**
     * Must run before any decodeString call, since every pair is decoded with these four keys.
     */
    static void initCipherKeys() {
        cipherKey3 = '\u0578';
        cipherKey2 = '\u4d40';
        cipherKey1 = '\u0628';
        cipherKey4 = '\ua875';
    }

    /** Internal use only. */
    @Internal
    static final class EntityIdGetter implements IdGetter<UserIntimacyEntity> {

        /**
         * Reads the id from the entity's own getter.
         */
        @Override
        public long getId(UserIntimacyEntity object) {
            return object.getId();
        }
    }

    @Override
    public String getDbName() {
        int i = counterB + 123;
        counterA = i % 128;
        String string = decodeString(new char[]{}).intern();
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i1 = counterB + 25;
        counterA = i1 % 128;
        if (i1 % 2 != 0) {
            ((UserIntimacyEntity_) null).superHashCode();
            return string;
        }
        return string;
    }

    /**
     * Returns 12 without reading __ENTITY_ID; both counter updates start from counterA, so only
     * the second value stored in counterB remains.
     */
    @Override
    public int getEntityId() {
        int i = counterA + 11;
        counterB = i % 128;
        int i2 = counterA + 39;
        counterB = i2 % 128;
        return 12;
    }

    /**
     * Object's identity hash for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
