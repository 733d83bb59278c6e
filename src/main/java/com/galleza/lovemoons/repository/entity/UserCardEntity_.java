/*
 * Describes the UserCardEntity type to the ObjectBox object database. A static initializer builds
 * one Property per stored field, giving its ordinal, id, Java type and a name string built at
 * class load by one of two private string builders, then gathers them into __ALL_PROPERTIES with
 * id as the id property. The EntityInfo getters return these static values, except getEntityName
 * and getDbName, which rebuild their strings through decodeStringB on every call. Every method
 * also updates two static counters, freeMsgCount and packageBean, whose parity picks branches.
 * init must run before any builder call, and the static block calls it first.
 */
package com.galleza.lovemoons.repository.entity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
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

public final class UserCardEntity_ implements EntityInfo<UserCardEntity> {
/**
 * Read by decodeStringB in place of bytesTable, but only when bytesTable is null, which init
 * prevents.
 */
private static short[] obtained;
private static byte[] bytesTable;
/**
 * Added by decodeStringB to both the length seed and any length read from the table; init sets it
 * to 123.
 */
private static int intOffset;
/**
 * Added to the start argument of decodeStringB when indexing the table, so callers pass starts
 * that are offset by this amount.
 */
private static int qualifications;
private static int numShift;
/**
 * Added to the firstChar argument of decodeStringB to give the first character of the result.
 */
private static int urlOffset;

private static char[] charTable;
/**
 * Consulted by decodeStringA only when first is false. No method here clears first, so the chars
 * path is never reached.
 */
private static boolean url;
private static boolean first;

/**
 * Together with freeMsgCount, a rolling counter. Each update is a sum of non-negative values taken
 * modulo 128, so both counters stay in 0..127.
 */
private static int packageBean;
private static int freeMsgCount;

public final static String __DB_NAME = "UserCardEntity";
/**
 * getEntityId returns this same value as a literal, so the two must be changed together.
 */
public final static int __ENTITY_ID = 8;
public final static String __ENTITY_NAME = "UserCardEntity";

public final static Class<UserCardEntity> __ENTITY_CLASS;
public final static CursorFactory<UserCardEntity> __CURSOR_FACTORY;
@Internal
final static UserCardIdGetter __ID_GETTER;
public final static UserCardEntity_ __INSTANCE;

public final static Property<UserCardEntity> id;
public final static Property<UserCardEntity> unique;
public final static Property<UserCardEntity> uid;
public final static Property<UserCardEntity> timestamp;
public final static Property<UserCardEntity> position;
public final static Property<UserCardEntity> status;
public final static Property<UserCardEntity> isLike;
public final static Property<UserCardEntity> tagTitle;
public final static Property<UserCardEntity> tagStartColor;
public final static Property<UserCardEntity> tagEndColor;
public final static Property<UserCardEntity> cardId;
public final static Property<UserCardEntity> tabId;
public final static Property<UserCardEntity> voiceUrl;
public final static Property<UserCardEntity> duration;
public final static Property<UserCardEntity> dramaId;
public final static Property<UserCardEntity> coverUrl;
public final static Property<UserCardEntity> captionText;
public final static Property<UserCardEntity> backgroundId;
public final static Property<UserCardEntity> backgroundType;
public final static Property<UserCardEntity> backgroundUrl;
public final static Property<UserCardEntity> isRecommend;
public final static Property<UserCardEntity> cv;

public final static Property<UserCardEntity>[] __ALL_PROPERTIES;

public final static Property<UserCardEntity> __ID_PROPERTY;

static {
    // Gives freeMsgCount its starting value before the first builder call reads it.
    freeMsgCount = 1;
    // Fills the tables and offsets that the decoders read, so it must precede every property name
    // built below.
    init();
    __ENTITY_CLASS = UserCardEntity.class;
    __CURSOR_FACTORY = new UserCardEntityCursor.Factory();
    __ID_GETTER = new UserCardIdGetter();
    __INSTANCE = new UserCardEntity_();

    // ObjectBox's constructor takes the entity info, the 0-based ordinal, the 1-based property id,
    // the Java type, the name, the id flag and the database name. Only this property passes true
    // as the id flag.
    id = new Property<>(__INSTANCE, 0, 1, long.class,
            decodeStringA(new byte[]{}, null, null, (ViewConfiguration.getPressedStateDuration() >> 16) + 127).intern(),
            true,
            decodeStringA(new byte[]{}, null, null, 127 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
    // Color.alpha(0) is 0, so the offset is 127. Most offsets below use the same pattern: a
    // platform call that yields 0, or a value shifted down to 0, added to or subtracted from 127.
    unique = new Property<>(__INSTANCE, 1, 2, String.class,
            decodeStringA(new byte[]{}, null, null, Color.alpha(0) + 127).intern());
    uid = new Property<>(__INSTANCE, 2, 3, int.class,
            decodeStringA(new byte[]{}, null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127).intern());
    timestamp = new Property<>(__INSTANCE, 3, 4, long.class,
            decodeStringA(new byte[]{}, null, null, 127 - KeyEvent.getDeadChar(0, 0)).intern());
    position = new Property<>(__INSTANCE, 4, 5, int.class,
            decodeStringA(new byte[]{}, null, null, TextUtils.getOffsetBefore("", 0) + 127).intern());
    // In this call the start argument plus qualifications is 0 (0 − 97018255 + 97018255), and the
    // length seed −124 plus intOffset 123 is −1. The length is therefore read from the first table
    // entry.
    status = new Property<>(__INSTANCE, 5, 6, int.class,
            decodeStringB((byte) TextUtils.indexOf("", ""), KeyEvent.normalizeMetaState(0) - 97018255,
                    (short) (-76 - Drawable.resolveOpacity(0, 0)), 1608275415 - Color.blue(0),
                    KeyEvent.keyCodeFromString("") - 124).intern());
    isLike = new Property<>(__INSTANCE, 6, 7, int.class,
            decodeStringB((byte) Color.green(0), (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 97018249,
                    (short) (78 - KeyEvent.keyCodeFromString("")),
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1608275405,
                    -125 - TextUtils.indexOf("", '0', 0)).intern());
    tagTitle = new Property<>(__INSTANCE, 7, 8, String.class,
            decodeStringB((byte) (ViewConfiguration.getScrollBarSize() >> 8),
                    -97018243 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    (short) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) - 91),
                    ExpandableListView.getPackedPositionGroup(0L) + 1608275416,
                    ExpandableListView.getPackedPositionChild(0L) - 123).intern());
    tagStartColor = new Property<>(__INSTANCE, 8, 9, String.class,
            decodeStringA(new byte[]{}, null, null, View.resolveSizeAndState(0, 0, 0) + 127).intern());
    tagEndColor = new Property<>(__INSTANCE, 9, 10, String.class,
            decodeStringA(new byte[]{}, null, null, 127 - (ViewConfiguration.getScrollBarSize() >> 8)).intern());
    // The sign of the fraction is turned into −1, 0 or 1 by hand so that it can shift the offset.
    // complexToFraction(0, …) is 0, so cardId uses offset 127.
    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
    cardId = new Property<>(__INSTANCE, 10, 11, int.class,
            decodeStringA(new byte[]{}, null, null,
                    (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 127).intern());
    tabId = new Property<>(__INSTANCE, 11, 12, int.class,
            decodeStringB((byte) Drawable.resolveOpacity(0, 0), -97018236 - TextUtils.indexOf("", '0'),
                    (short) (-62 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                    MotionEvent.axisFromString("") + 1608275417,
                    Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 125).intern());
    voiceUrl = new Property<>(__INSTANCE, 12, 13, String.class,
            decodeStringA(new byte[]{}, null, null, 127 - Color.argb(0, 0, 0, 0)).intern());
    duration = new Property<>(__INSTANCE, 13, 14, float.class,
            decodeStringA(new byte[]{}, null, null, View.MeasureSpec.getSize(0) + 127).intern());
    dramaId = new Property<>(__INSTANCE, 14, 15, int.class,
            decodeStringA(new byte[]{}, null, null, 127 - (ViewConfiguration.getTouchSlop() >> 8)).intern());
    // Like the fraction above, the degree value is reduced to its sign before it shifts the
    // offset.
    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
    coverUrl = new Property<>(__INSTANCE, 15, 16, String.class,
            decodeStringA(new byte[]{}, null, null,
                    127 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)).intern());
    captionText = new Property<>(__INSTANCE, 16, 17, String.class,
            decodeStringA(new byte[]{}, null, null,
                    128 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L)).intern());
    backgroundId = new Property<>(__INSTANCE, 17, 18, int.class,
            decodeStringA(new byte[]{}, null, null, 126 - TextUtils.lastIndexOf("", '0', 0)).intern());
    backgroundType = new Property<>(__INSTANCE, 18, 19, int.class,
            decodeStringA(new byte[]{}, null, null, 127 - TextUtils.getCapsMode("", 0, 0)).intern());
    backgroundUrl = new Property<>(__INSTANCE, 19, 20, String.class,
            decodeStringB((byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    Color.green(0) - 97018230, (short) (TextUtils.getOffsetBefore("", 0) - 30),
                    1608275398 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    TextUtils.indexOf("", '0', 0, 0) - 123).intern());
    isRecommend = new Property<>(__INSTANCE, 20, 21, int.class,
            decodeStringA(new byte[]{}, null, null, 127 - View.combineMeasuredStates(0, 0)).intern());
    cv = new Property<>(__INSTANCE, 21, 22, String.class,
            decodeStringA(new byte[]{-107, -109}, null, null, 127 - Color.blue(0)).intern());

    // The order here matches the ordinals 0..21 passed to the constructors above.
    __ALL_PROPERTIES = new Property[]{
        id,
        unique,
        uid,
        timestamp,
        position,
        status,
        isLike,
        tagTitle,
        tagStartColor,
        tagEndColor,
        cardId,
        tabId,
        voiceUrl,
        duration,
        dramaId,
        coverUrl,
        captionText,
        backgroundId,
        backgroundType,
        backgroundUrl,
        isRecommend,
        cv
    };
    __ID_PROPERTY = id;

    // Advances the shared counter one more step after all properties are built.
    int counter = packageBean + 31;
    freeMsgCount = counter % 128;
    if (counter % 2 == 0) {
        int length = ((Object[]) null).length;
    }
}

/**
 * Sets the offsets and tables that both decoders read. Because first is set true, decodeStringA
 * always takes its byte path once this has run.
 */
static void init()
{qualifications = 97018255;intOffset = 123;urlOffset = -1608275300;
numShift = 136;
url = true;
charTable = new char[] {};
first = true;
bytesTable = new byte[] {};
}

// Decodes an obfuscated string by looking up each code in the character table.
private static String decodeStringA(byte[] bytes, char[] chars, int[] ints, int offset) {
    // The table and shift are copied into locals once, so a single call uses one consistent pair.
    char[] table = charTable;
    int shift = numShift;
    int index = 0;
    // Reads the input in reverse. Output position i takes bytes[length−1−i], adds offset to get a
    // charTable index, and subtracts numShift from the char found there. The output length equals
    // bytes.length.
    if (first) {
        int counter = freeMsgCount + 43;
        packageBean = counter % 128;
        int length = bytes.length;
        char[] result = new char[length];
        if (counter % 2 != 0) {
            index = 1;
        }
        for (; index < length; index++) {
            result[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
        }
        String decoded = new String(result);
        int counter2 = packageBean + 65;
        freeMsgCount = counter2 % 128;
        return decoded;
    }
    // This path mirrors the byte path but subtracts offset from each char code instead of adding
    // it.
    if (url) {
        int counter = packageBean + 19;
        freeMsgCount = counter % 128;
        int length = chars.length;
        char[] result = new char[length];
        int counter2 = freeMsgCount + 9;
        packageBean = counter2 % 128;
        for (; index < length; index++) {
            int counter3 = packageBean + 119;
            freeMsgCount = counter3 % 128;
            result[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
        }
        return new String(result);
    }
    // Reached only when both first and url are false.
    int length = ints.length;
    char[] result = new char[length];
    int pos = 0;
    while (pos < length) {
        int counter = freeMsgCount + 81;
        packageBean = counter % 128;
        if (counter % 2 != 0) {
            result[pos] = (char) (table[ints[length % 0 * pos] + offset] - shift);
            pos += 125;
            continue;
        }
        result[pos] = (char) (table[ints[length - 1 - pos] - offset] - shift);
        pos++;
    }
    return new String(result);
}

// Decodes an obfuscated string as a running sum of masked deltas from the byte table.
private static String decodeStringB(byte mask, int start, short delta, int firstChar, int lengthSeed) {
    StringBuilder str = new StringBuilder();
    // The length comes from the argument unless seed plus intOffset is exactly −1. In that case
    // the real length is the table entry at qualifications + start plus intOffset, cast to byte.
    int length = lengthSeed + intOffset;
    boolean fromTable = length == -1;
    if (fromTable) {
        byte[] table = bytesTable;
        if (table != null) {
            length = (byte) (table[qualifications + start] + intOffset);
        } else {
            length = (short) (obtained[qualifications + start] + intOffset);
        }
    }
    // A zero or negative length yields an empty result without reading the table.
    if (length > 0) {
        int counter = freeMsgCount + 109;
        packageBean = counter % 128;
        int index;
        // On the even branch, with start offset by qualifications as above, the table entry at
        // qualifications + start counts as index 0. The scan then begins at entry length−2, or at
        // length−1 when the length came from the table.
        if (counter % 2 == 0) {
            index = start + length - 2 + qualifications;
        } else {
            index = (start << length) - 3 - qualifications;
        }
        index += fromTable ? 1 : 0;
        // The first character is fixed by the arguments. Each later one adds the delta-shifted,
        // masked table entry to the previous character. The compound assignment narrows back to
        // char, so sums wrap modulo 65536.
        char in = (char) (firstChar + urlOffset);
        str.append(in);
        // For length n, the loop adds n−1 characters after the first and walks the index down by
        // one each time.
        for (int i = 1; i < length; i++) {
            byte[] table = bytesTable;
            if (table != null) {
                in += (byte) (table[index] + delta) ^ mask;
                int counter2 = packageBean + 65;
                freeMsgCount = counter2 % 128;
            } else {
                in += (short) (obtained[index] + delta) ^ mask;
            }
            index--;
            str.append(in);
        }
    }
    return str.toString();
}

@Internal
static final class UserCardIdGetter implements IdGetter<UserCardEntity> {
    public long getId(UserCardEntity object) {
        // The caller must pass a non-null entity, because getId is called on it directly.
        return object.getId();
    }
}


@Override
public Class<UserCardEntity> getEntityClass() {
// Besides returning the constant, this advances both counters in turn.
int counter = freeMsgCount + 113;
packageBean = counter % 128;
Class<UserCardEntity> entityClass = __ENTITY_CLASS;
if (counter % 2 != 0) {
  int value = 64 / 0;
}
int counter2 = packageBean + 63;
freeMsgCount = counter2 % 128;
return entityClass;
}

@Override
public String getEntityName() {
int counter = packageBean + 103;
freeMsgCount = counter % 128;
// (priority + 20) >> 6 groups as shown because + binds tighter than >>. For thread priorities in
// −20..19 the sum is 0..39, so the shift gives 0.
String name = decodeStringB((byte) (ViewConfiguration.getEdgeSlop() >> 16),
        -97018217 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
        (short) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 53),
        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1608275385, Color.red(0) - 124).intern();
int counter2 = packageBean + 47;
freeMsgCount = counter2 % 128;
if (counter2 % 2 == 0) {
  ((Object) null).hashCode();
}
// The name is interned, so every call returns the same String instance for equal content.
return name;
}

@Override
public Property<UserCardEntity>[] getAllProperties() {
int counter = packageBean + 39;
freeMsgCount = counter % 128;
// Returns the shared array itself, so a caller that writes into it changes it for every later
// caller.
Property<UserCardEntity>[] properties = __ALL_PROPERTIES;
int counter2 = freeMsgCount + 79;
packageBean = counter2 % 128;
return properties;
}

@Override
public Property<UserCardEntity> getIdProperty() {
int counter = freeMsgCount + 71;
packageBean = counter % 128;
Property<UserCardEntity> property = __ID_PROPERTY;
int counter2 = packageBean + 73;
freeMsgCount = counter2 % 128;
return property;
}

@Override
public String getDbName() {
int counter = freeMsgCount + 81;
packageBean = counter % 128;
// Built fresh on each call with the same builder as the entity name. Here the priority term is
// subtracted rather than added.
String name = decodeStringB((byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
        -97018216 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L),
        (short) (Long.compare(SystemClock.elapsedRealtimeNanos(), 0L) + 52),
        1608275385 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
        -125 - Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L)).intern();
int counter2 = freeMsgCount + 123;
packageBean = counter2 % 128;
return name;
}

@Override
public IdGetter<UserCardEntity> getIdGetter() {
int counter = freeMsgCount + 11;
packageBean = counter % 128;
// The same static instance is returned on every call.
UserCardIdGetter getter = __ID_GETTER;
int counter2 = freeMsgCount + 51;
packageBean = counter2 % 128;
if (counter2 % 2 != 0) {
  int length = ((Object[]) null).length;
}
return getter;
}

@Override
public CursorFactory<UserCardEntity> getCursorFactory() {
int counter = packageBean + 111;
freeMsgCount = counter % 128;
// One factory instance, created in the static block, serves every caller.
CursorFactory<UserCardEntity> factory = __CURSOR_FACTORY;
if (counter % 2 == 0) {
  int length = ((Object[]) null).length;
}
return factory;
}

@Override
public int getEntityId() {
int counter = freeMsgCount + 67;
packageBean = counter % 128;
int counter2 = freeMsgCount + 21;
packageBean = counter2 % 128;
// Matches __ENTITY_ID. Both counter updates above run before the return, but the return value does
// not depend on them.
return 8;
}
}
