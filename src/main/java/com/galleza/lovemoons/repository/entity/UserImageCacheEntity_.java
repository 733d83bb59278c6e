/*
 * Describes the UserImageCacheEntity type to ObjectBox through static metadata: the entity id, the
 * entity class, a cursor factory, an id getter and eight Property descriptors that queries and the
 * cursor refer to by ordinal and id. The property names and the entity and db names come from
 * decode, which reads ranges of the shared decodeTable, so the static block that fills that table
 * must run before any Property field is built. The singleton __INSTANCE is handed to every
 * Property as its owner, and the EntityInfo getters return these statics.
 */
package com.galleza.lovemoons.repository.entity;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.webkit.URLUtil;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserImageCacheEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserImageCacheEntity_ implements EntityInfo<UserImageCacheEntity> {

    public final static String __ENTITY_NAME = "UserImageCacheEntity";

    public final static int __ENTITY_ID = 17;

    public final static String __DB_NAME = "UserImageCacheEntity";

    // The string table has to be filled before the property names below are decoded.
    static {
        // Static initializers run in the order they appear in the source, so placing this block
        // above the Property fields is what makes decodeTable assigned before the first decode
        // call reads it.
        initDecodeTable();
    }

    public final static Class<UserImageCacheEntity> __ENTITY_CLASS = UserImageCacheEntity.class;

    public static final CursorFactory<UserImageCacheEntity> __CURSOR_FACTORY = new UserImageCacheEntityCursor.Factory();
    
    /** Internal usage only, this drives Cursor initialization. */
    @Internal
    static final UserImageCacheEntityIdGetter __ID_GETTER = new UserImageCacheEntityIdGetter();

    /**
     * Declared before the Property fields because each Property constructor receives it; if it
     * came after them, every descriptor would be built with a null owner.
     */
    public final static UserImageCacheEntity_ __INSTANCE = new UserImageCacheEntity_();


    // region Properties

    public final static io.objectbox.Property<UserImageCacheEntity> id =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, decode(new int[]{},PhoneNumberUtils.isWellFormedSmsAddress(""),new byte[]{}).intern(), true, decode(new int[]{},!TextUtils.equals("", ""),new byte[]{}).intern());

    /**
     * After __INSTANCE come the 0-based ordinal, which matches the position in __ALL_PROPERTIES,
     * and the property id, which is the ordinal plus one for each descriptor here; only the id
     * descriptor above uses the longer constructor with a true flag and a second name.
     */
    public final static io.objectbox.Property<UserImageCacheEntity> unique =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, decode(new int[]{},!PhoneNumberUtils.isNonSeparator('0'),new byte[]{}).intern());

    public final static io.objectbox.Property<UserImageCacheEntity> uid =
            new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, decode(new int[]{},PhoneNumberUtils.isWellFormedSmsAddress(""),new byte[]{}).intern());

    public final static io.objectbox.Property<UserImageCacheEntity> timestamp =
            new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, decode(new int[]{},!URLUtil.isAssetUrl("file:///android_asset/"),new byte[]{}).intern());

    public final static io.objectbox.Property<UserImageCacheEntity> path =
            new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, decode(new int[]{},TextUtils.regionMatches("", 0, "", 0, 0),new byte[]{}).intern());

    public final static io.objectbox.Property<UserImageCacheEntity> width =
            new io.objectbox.Property<>(__INSTANCE, 5, 6, int.class, decode(new int[]{},PhoneNumberUtils.isVoiceMailNumber(""),new byte[]{}).intern());

    public final static io.objectbox.Property<UserImageCacheEntity> height =
            new io.objectbox.Property<>(__INSTANCE, 6, 7, int.class, decode(new int[]{},!URLUtil.isValidUrl(null),new byte[]{}).intern());

    public final static io.objectbox.Property<UserImageCacheEntity> url =
            new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, decode(new int[]{},PhoneNumberUtils.compare("", ""),new byte[]{}).intern());

    /**
     * Listed in ordinal order 0 to 7, so an index into this array equals each descriptor's
     * ordinal.
     */
    public final static io.objectbox.Property<UserImageCacheEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            unique,
            uid,
            timestamp,
            path,
            width,
            height,
            url
    };

    public final static io.objectbox.Property<UserImageCacheEntity> __ID_PROPERTY = id;
    
    /**
     * Every name decode produces is a range copied out of this one array, so its contents decide
     * all names in this class.
     */
    private static char[] decodeTable;

    static void initDecodeTable() {
        
        decodeTable = new char[]{};
                
    }

    /**
     * target carries four values, which are start index, length, seed and rotation count; flag
     * holds one entry per character for the running-difference step and skips it when null;
     * switchRet selects reversal.
     */
    private static String decode(int[] target, boolean switchRet, byte[] flag) {
        int ttot = target[0]; //begin
        int ttl = target[1]; //length
        int seed = target[2]; //seed
        int direct = target[3]; //direct

        char[] returnData = new char[ttl];
        try {
            // Throws when the range falls outside the table; the catch rethrows the same
            // exception, so during class initialization it ends the static initializer.
            System.arraycopy(decodeTable, ttot, returnData, 0, ttl);
        } catch (Exception e) {
            throw e;
        }
        // Each character becomes twice its table value, plus one where its flag is 1, minus the
        // previous result; for example, values {3,5} with flags {1,0} give 3*2+1-0=7, then
        // 5*2-7=3.
        if (null != flag) {

            char last = 0;
            char[] tmp = new char[ttl];
            for (int i = 0; i < ttl; i++) {
                if (flag[i] == 1) {
                    tmp[i] = (char) (((returnData[i] << 1) + 1) - last);
                } else {
                    tmp[i] = (char) ((returnData[i] << 1) - last);
                }
                last = tmp[i];
            }
            returnData = tmp;
        }
        
        // Rotates left by direct places: with ttl 5, direct 2 and ABCDE, the first two characters
        // move to the end, giving CDEAB.
        if (direct > 0) {
            
            char[] tmp_arr = new char[ttl];
            System.arraycopy(returnData, 0, tmp_arr, 0, ttl);
            System.arraycopy(tmp_arr, 0, returnData, ttl - direct, direct);
            System.arraycopy(tmp_arr, direct, returnData, 0, ttl - direct);
        }

        if (switchRet) {
            
            char[] tmp = new char[ttl];
            for (int i = 0; i < tmp.length; i++) {
                tmp[i] = returnData[returnData.length - i - 1];
            }
            returnData = tmp;
        }
        
        // Shifts every character down by the seed, so 'c' (99) with seed 2 becomes 'a' (97).
        if (seed > 0){

            for (int i = 0; i < ttl; i++) {
                returnData[i] = (char) (returnData[i] - seed);
            }
        }
        return new String(returnData);
        
    }

    @Override
    public String getDbName() {
        // The name is rebuilt on each call, but intern makes repeated calls return the same String
        // instance.
        return decode(new int[]{},PhoneNumberUtils.isNonSeparator('0'),new byte[]{}).intern();
    }

    @Override
    public Class<UserImageCacheEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // The literal 17 is written out separately from __ENTITY_ID, so the two values have to be
        // kept equal by hand.
        return 17;
    }

    @Override
    public String getEntityName() {
        return decode(new int[]{},TextUtils.equals("", ""),new byte[]{}).intern();
    }

    @Override
    public Property<UserImageCacheEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<UserImageCacheEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<UserImageCacheEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserImageCacheEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class UserImageCacheEntityIdGetter implements IdGetter<UserImageCacheEntity> {
        @Override
        public long getId(UserImageCacheEntity object) {
            return object.getId();
        }
    }

}
