/*
 * Describes UserRemarksEntity to ObjectBox through the EntityInfo methods: its six properties, the
 * id property, the cursor factory and the id getter. Property names, and the names returned by
 * getDbName and getEntityName, are rebuilt at run time by decodeName from the nameChars table, so
 * initNameChars must run before any of them. The static members are built once at class load in
 * source order. Most getters hand back those shared instances; the two name getters decode again
 * on each call, and getEntityId returns a literal.
 */
package com.galleza.lovemoons.repository.entity;

import android.content.ClipDescription;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.webkit.URLUtil;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserRemarksEntity_ implements EntityInfo<UserRemarksEntity> {
    public static final String __DB_NAME = "UserRemarksEntity";

    /**
     * getEntityId returns the literal 19 rather than this field, so the two values must be changed
     * together.
     */
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "UserRemarksEntity";

    // Character table for the encoded property names; filled before the properties below are built
    private static char[] nameChars;

    static {
        // Java runs static initializers in source order, so this block must stay above the
        // Property fields; if it were moved below them, decodeName would read a null nameChars.
        initNameChars();
    }

    public static final Class<UserRemarksEntity> __ENTITY_CLASS = UserRemarksEntity.class;

    public static final CursorFactory<UserRemarksEntity> __CURSOR_FACTORY = new UserRemarksEntityCursor.UserRemarksCursorFactory();

    @Internal
    static final UserRemarksEntity_.UserRemarksIdGetter __ID_GETTER = new UserRemarksEntity_.UserRemarksIdGetter();

    public static final UserRemarksEntity_ __INSTANCE = new UserRemarksEntity_();

    /**
     * The second and third arguments are the position in __ALL_PROPERTIES and the property id,
     * here 0 and 1, each rising by one for every later property. The true marks this as the id
     * property, and the last argument is a second decoded name used as its database name. intern()
     * makes equal decoded names share one String instance.
     */
    public static final Property<UserRemarksEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, (decodeName(new int[]{}, ClipDescription.compareMimeTypes("", ""), new byte[]{})).intern(), true, (decodeName(new int[]{}, PhoneNumberUtils.isWellFormedSmsAddress(""), new byte[]{})).intern());

    public static final Property<UserRemarksEntity> unique = new Property<>(__INSTANCE, 1, 2, String.class, (decodeName(new int[]{}, !PhoneNumberUtils.isISODigit('0'), new byte[]{})).intern());

    public static final Property<UserRemarksEntity> uid = new Property<>(__INSTANCE, 2, 3, int.class, (decodeName(new int[]{}, !URLUtil.isHttpUrl("http://"), new byte[]{})).intern());

    public static final Property<UserRemarksEntity> timestamp = new Property<>(__INSTANCE, 3, 4, long.class, (decodeName(new int[]{}, ClipDescription.compareMimeTypes("", ""), new byte[]{})).intern());

    public static final Property<UserRemarksEntity> name = new Property<>(__INSTANCE, 4, 5, String.class, (decodeName(new int[]{}, !PhoneNumberUtils.isWellFormedSmsAddress(""), new byte[]{})).intern());

    public static final Property<UserRemarksEntity> description = new Property<>(__INSTANCE, 5, 6, String.class, (decodeName(new int[]{}, KeyEvent.isModifierKey(0), new byte[]{})).intern());

    /**
     * The order here must match the position argument each Property was built with, 0 through 5.
     */
    public static final Property<UserRemarksEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        unique,
        uid,
        timestamp,
        name,
        description
    };
    
    public static final Property<UserRemarksEntity> __ID_PROPERTY = id;

    @Override // io.objectbox.EntityInfo
    public String getDbName() {
        // The name is rebuilt through decodeName on every call instead of coming from a stored
        // field; intern() still returns one shared instance for equal text.
        return (decodeName(new int[]{}, !PhoneNumberUtils.isVoiceMailNumber(""), new byte[]{})).intern();
    }

    @Override // io.objectbox.EntityInfo
    public String getEntityName() {
        return (decodeName(new int[]{}, URLUtil.isAboutUrl("about:"), new byte[]{})).intern();
    }

    @Override // io.objectbox.EntityInfo
    public Class<UserRemarksEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override // io.objectbox.EntityInfo
    public int getEntityId() {
        return 19;
    }

    @Override // io.objectbox.EntityInfo
    public Property<UserRemarksEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override // io.objectbox.EntityInfo
    public Property<UserRemarksEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override // io.objectbox.EntityInfo
    public IdGetter<UserRemarksEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override // io.objectbox.EntityInfo
    public CursorFactory<UserRemarksEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    // Rebuilds a string from a slice of nameChars; spec holds offset, length, subtrahend and rotation
    private static String decodeName(int[] spec, boolean reverse, byte[] shiftFlags) {
        // spec needs at least four entries, and shiftFlags, when given, at least length entries,
        // or an ArrayIndexOutOfBoundsException follows. The steps always run in the order shift,
        // rotate, reverse, subtract.
        int offset = spec[0];
        int length = spec[1];
        int subtrahend = spec[2];
        int rotation = spec[3];
        char[] table = nameChars;
        char[] chars = new char[length];
        System.arraycopy(table, offset, chars, 0, length);
        if (shiftFlags != null) {
            char[] shifted = new char[length];
            char previous = 0;
            for (int index = 0; index < length; index++) {
                if (shiftFlags[index] == 1) {
                    // Each output char is twice its input plus its flag, minus the previous
                    // output: input {3, 5} with flags {1, 0} gives 2*3+1-0 = 7, then 2*5-7 = 3.
                    // The (char) cast wraps the result into 0..65535.
                    shifted[index] = (char) ((chars[index] << 1) + 1 - previous);
                } else {
                    shifted[index] = (char) ((chars[index] << 1) - previous);
                }
                previous = shifted[index];
            }
            chars = shifted;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // This is a left rotation by rotation places: with length 5 and rotation 2, split is
            // 3, so abcde becomes cdeab. A rotation larger than length makes split negative and
            // the copy throws.
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = chars[length - index - 1];
            }
            chars = reversed;
        }
        // The same amount, spec[2], is subtracted from every char, and values below it wrap around
        // through the char cast.
        if (subtrahend > 0) {
            for (int index = 0; index < length; index++) {
                chars[index] = (char) (chars[index] - spec[2]);
            }
        }
        return new String(chars);
    }

    static void initNameChars() {
        nameChars = new char[]{};
    }

    @Internal
    static final class UserRemarksIdGetter implements IdGetter<UserRemarksEntity> {
        UserRemarksIdGetter() {
        }

        @Override
        public long getId(UserRemarksEntity object) {
            // Gives ObjectBox the entity's own id; a null object throws NullPointerException.
            return object.getId();
        }
    }
}
