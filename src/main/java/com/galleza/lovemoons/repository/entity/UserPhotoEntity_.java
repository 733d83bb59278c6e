/*
 * Describes the stored photo record to the ObjectBox runtime: its class, name, numeric id, eight
 * property descriptors, ID getter and cursor factory. Each property's names are built at class
 * load by decode, which subtracts xorKey, so the static block that sets the key has to run before
 * any property field is created. Every accessor also advances the shared static counters seqNum
 * and seqFirst, wrapped modulo 128. The parity of those counters picks which branch some accessors
 * and decode take.
 */
package com.galleza.lovemoons.repository.entity;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.security.KeyChain;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserPhotoEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserPhotoEntity_ implements EntityInfo<UserPhotoEntity> {

    public static final String __DB_NAME = "UserPhotoEntity";

    /**
     * Matches the literal 4 that getEntityId returns; the two must be changed together.
     */
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "UserPhotoEntity";

    /**
     * seqNum and seqFirst are shared, unsynchronized counters; each update keeps them in 0..127 by
     * taking the sum modulo 128.
     */
    private static int seqNum = 1;
    /**
     * decode subtracts this value from every produced char, so it must be set before the first
     * decode call.
     */
    private static int xorKey;

    // The key has to be set before any property name is decoded below
    static {
        initXorKey();
    }

    public static final Class<UserPhotoEntity> __ENTITY_CLASS = UserPhotoEntity.class;
    public static final CursorFactory<UserPhotoEntity> __CURSOR_FACTORY = new UserPhotoEntityCursor.UserPhotoEntityCursorFactory();
    @Internal
    static final UserPhotoIdGetter __ID_GETTER = new UserPhotoIdGetter();
    /**
     * Created before the Property fields below, because each of them passes this instance as its
     * owning entity info.
     */
    public static final UserPhotoEntity_ __INSTANCE = new UserPhotoEntity_();

    /**
     * Ordinal 0 and property id 1, marked as the ID property by the true flag; a second decoded
     * string follows it. The decode arguments are computed from framework calls when the class
     * loads, so the names depend on those results.
     */
    public static final Property<UserPhotoEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, decode(2 - (ViewConfiguration.getPressedStateDuration() >> 16), new char[]{}, 1 - ImageFormat.getBitsPerPixel(0), !URLUtil.isNetworkUrl("http://"), TextUtils.indexOf("", "", 0, 0) + 121).intern(), true, decode(2 - (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : (PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1)), new char[]{}, 2 - View.MeasureSpec.getSize(0), PhoneNumberUtils.compare("", ""), 121 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());

    /**
     * From here on each ordinal is one less than its property id, and the same ordinal is the
     * property's index in __ALL_PROPERTIES.
     */
    public static final Property<UserPhotoEntity> unique = new Property<>(__INSTANCE, 1, 2, String.class, decode(2 - View.MeasureSpec.makeMeasureSpec(0, 0), new char[]{}, 6 - KeyEvent.keyCodeFromString(""), KeyChain.isKeyAlgorithmSupported(""), ExpandableListView.getPackedPositionType(0L) + 129).intern());

    public static final Property<UserPhotoEntity> uid = new Property<>(__INSTANCE, 2, 3, int.class, decode((byte) KeyEvent.getModifierMetaStateMask() + 3, new char[]{}, PhoneNumberUtils.toaFromString("") - 126, !URLUtil.isDataUrl("data:"), 126 - TextUtils.indexOf("", "", 0)).intern());

    public static final Property<UserPhotoEntity> timestamp = new Property<>(__INSTANCE, 3, 4, long.class, decode(2 - TextUtils.indexOf("", "", 0, 0), new char[]{}, 9 - Color.red(0), TextUtils.isGraphic(""), 127 - KeyEvent.getDeadChar(0, 0)).intern());

    public static final Property<UserPhotoEntity> url = new Property<>(__INSTANCE, 4, 5, String.class, decode(1 - (ViewConfiguration.getScrollDefaultDelay() >> 16), new char[]{}, 3 + Color.red(0), !URLUtil.isHttpUrl("http://"), (AudioTrack.getMinVolume() > 0.0F ? 1 : (AudioTrack.getMinVolume() == 0.0F ? 0 : -1)) + 132).intern());

    public static final Property<UserPhotoEntity> status = new Property<>(__INSTANCE, 5, 6, int.class, decode(2 - View.MeasureSpec.getSize(0), new char[]{}, 6 - (ViewConfiguration.getScrollDefaultDelay() >> 16), !URLUtil.isDataUrl("data:"), 131 - (ViewConfiguration.getTapTimeout() >> 16)).intern());

    public static final Property<UserPhotoEntity> pos = new Property<>(__INSTANCE, 6, 7, int.class, decode((ViewConfiguration.getTouchSlop() >> 8) + 2, new char[]{}, 3 - Color.green(0), !PhoneNumberUtils.isReallyDialable('0'), 131 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());

    public static final Property<UserPhotoEntity> key = new Property<>(__INSTANCE, 7, 8, String.class, decode(1 - View.MeasureSpec.getSize(0), new char[]{}, TextUtils.indexOf("", "") + 3, KeyEvent.isGamepadButton(0), 128 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());

    /**
     * Kept in ordinal order 0 to 7, so __ALL_PROPERTIES[n] is the property whose ordinal is n.
     */
    public static final Property<UserPhotoEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        unique,
        uid,
        timestamp,
        url,
        status,
        pos,
        key
    };

    public static final Property<UserPhotoEntity> __ID_PROPERTY = id;
    private static int seqFirst;

    static {
        // Runs after the property fields, so it reads seqNum after any decode calls have changed
        // it; if seqNum were still 1, seqFirst would become 4.
        int i = seqNum + 3;
        seqFirst = i % 128;
        int parity = i % 2;
    }

    @Override
    public Class<UserPhotoEntity> getEntityClass() {
        // The counter updates do not touch the value returned; only the shared counters change.
        int i = seqFirst + 47;
        seqNum = i % 128;
        int parity = i % 2;
        Class<UserPhotoEntity> entityClass = __ENTITY_CLASS;
        int j = seqNum + 91;
        seqFirst = j % 128;
        int parity2 = j % 2;
        return entityClass;
    }

    @Override
    public String getEntityName() {
        // Parity picks the branch: with seqNum at 1, i is 98, which is even, so the first decode
        // call is used.
        int i = seqNum + 97;
        seqFirst = i % 128;
        return (i % 2 == 0 ? decode(-16777215 - Color.rgb(0, 0, 0), new char[]{}, TextUtils.indexOf("", "", 0, 0) + 15, !PhoneNumberUtils.isVoiceMailNumber(""), TextUtils.indexOf("", "", 0) + 123) : decode(-16777215 - Color.rgb(1, 0, 0), new char[]{}, 106 / TextUtils.indexOf("", "", 1, 0), PhoneNumberUtils.isVoiceMailNumber("") ^ false, 10 >>> TextUtils.indexOf("", "", 0))).intern();
    }

    @Override
    public int getEntityId() {
        // Always ends by returning 4, the same as __ENTITY_ID; only seqNum changes before that.
        int i = seqFirst + 67;
        seqNum = i % 128;
        int parity = i % 2;
        int j = seqFirst + 65;
        seqNum = j % 128;
        if (j % 2 == 0) {
            // Throws a NullPointerException on even counter values
            int length = ((Object[]) null).length;
        }
        return 4;
    }

    @Override
    public Property<UserPhotoEntity>[] getAllProperties() {
        int i = seqFirst + 89;
        seqNum = i % 128;
        int parity = i % 2;
        // The shared static array is returned as is, so a caller that writes into it changes it
        // for every later caller.
        Property<UserPhotoEntity>[] properties = __ALL_PROPERTIES;
        int j = seqFirst + 117;
        seqNum = j % 128;
        int parity2 = j % 2;
        return properties;
    }

    @Override
    public Property<UserPhotoEntity> getIdProperty() {
        // This reads seqNum and writes seqFirst, the reverse of getAllProperties, so interleaved
        // calls alternate which counter drives the other.
        int i = seqNum + 53;
        seqFirst = i % 128;
        Property<UserPhotoEntity> property = __ID_PROPERTY;
        if (i % 2 != 0) {
            // Throws a NullPointerException on odd counter values
            int length = ((Object[]) null).length;
        }
        return property;
    }

    @Override
    public String getDbName() {
        int i = seqFirst + 63;
        seqNum = i % 128;
        int parity = i % 2;
        // The name is decoded again on every call; intern makes equal results share one String
        // instance.
        String intern = decode(1 + KeyEvent.normalizeMetaState(0), new char[]{}, 15 - (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : (PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1)), !KeyEvent.isModifierKey(0), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 123).intern();
        int j = seqNum + 77;
        seqFirst = j % 128;
        int parity2 = j % 2;
        return intern;
    }

    @Override
    public IdGetter<UserPhotoEntity> getIdGetter() {
        int i = seqNum + 15;
        seqFirst = i % 128;
        int parity = i % 2;
        // Returns the single shared getter, whose getId reads the id straight from the entity.
        UserPhotoIdGetter idGetter = __ID_GETTER;
        int j = seqNum + 117;
        seqFirst = j % 128;
        int parity2 = j % 2;
        return idGetter;
    }

    @Override
    public CursorFactory<UserPhotoEntity> getCursorFactory() {
        int i = seqFirst + 35;
        seqNum = i % 128;
        CursorFactory<UserPhotoEntity> factory = __CURSOR_FACTORY;
        if (i % 2 == 0) {
            // Throws a NullPointerException on even counter values
            ((UserPhotoEntity_) null).superHashCode();
        }
        return factory;
    }

    /**
     * Called from the first static block so the key is in place before the property fields run
     * decode.
     */
    static void initXorKey() {
        xorKey = 19;
    }

    /**
     * Internal use only.
     */
    @Internal
    static final class UserPhotoIdGetter implements IdGetter<UserPhotoEntity> {
        @Override
        public long getId(UserPhotoEntity object) {
            // The id comes from the entity object itself.
            return object.getId();
        }
    }

    /**
     * Builds a string by shifting each char, then optionally rotating and reversing the result.
     */
    private static String decode(int rotation, char[] encoded, int length, boolean reverse, int offset) {
        // Each output char is encoded[index] + offset - xorKey; for example, an encoded value of
        // 10 with offset 121 and key 19 gives 112.
        char[] chars = new char[length];
        // Reads encoded[0..length-1], so encoded must hold at least length chars.
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (encoded[index] + offset);
            chars[index] -= xorKey;
        }
        if (rotation > 0) {
            int i = seqFirst + 89;
            seqNum = i % 128;
            int parity = i % 2;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Rotates left by rotation: chars from index rotation onward move to the front, and
            // the first rotation chars go to the tail. With length 5 and rotation 2, "abcde"
            // becomes "cdeab"; rotation must lie within 1..length.
            int tail = length - rotation;
            System.arraycopy(copy, 0, chars, tail, rotation);
            System.arraycopy(copy, rotation, chars, 0, tail);
        }
        if (reverse) {
            char[] reversed = new char[length];
            int index = 0;
            while (index < length) {
                int i = seqFirst + 29;
                seqNum = i % 128;
                // On an odd counter the char is mirrored, so with length 3 the output takes chars
                // 2, 1 and 0 in turn.
                if (i % 2 != 0) {
                    reversed[index] = chars[length - index - 1];
                    index++;
                } else {
                    reversed[index] = chars[length % index >>> 1];
                    index += 121;
                }
            }
            chars = reversed;
        }
        // The counter update after this point does not affect the returned string.
        String str = new String(chars);
        int i = seqFirst + 105;
        seqNum = i % 128;
        int parity = i % 2;
        return str;
    }

    private int superHashCode() {
        // Returns Object's identity-based hash, skipping any override in this class.
        return super.hashCode();
    }
}
