/*
 * Describes the UserRelationEntity type to ObjectBox through its entity id, cursor factory, id
 * getter and seven Property descriptors, which the cursor and query code read. Each Property gets
 * an ordinal (0 to 6), a property id (1 to 7), a Java type and a name built by decode. decode
 * relies on four key chars that initKeys assigns. The static block calling initKeys sits above
 * every field that calls decode, so the keys are set before those fields initialize, because Java
 * runs static initializers in textual order.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import o.NestedScrollView;

/**
 * Properties for entity "UserRelationEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserRelationEntity_ implements EntityInfo<UserRelationEntity> {

    public final static String __ENTITY_NAME = "UserRelationEntity";

    /**
     * getEntityId returns the literal 6 rather than this field, so both must be changed together.
     */
    public final static int __ENTITY_ID = 6;

    // The cipher keys must be set before any property name is decoded.
    static {
        initKeys();
    }

    public final static Class<UserRelationEntity> __ENTITY_CLASS = UserRelationEntity.class;

    public final static String __DB_NAME = "UserRelationEntity";

    public final static CursorFactory<UserRelationEntity> __CURSOR_FACTORY = new UserRelationEntityCursor.Factory();
    /**
     * Held as the concrete getter type so code in this package can call idOf without a cast.
     */
    @Internal
    final static UserRelationIdGetter __ID_GETTER = new UserRelationIdGetter();

    public final static UserRelationEntity_ __INSTANCE = new UserRelationEntity_();

    /**
     * The arguments are the ordinal, the property id (ordinal plus one), the Java type and the
     * name; true marks this as the id property, matching __ID_PROPERTY below.
     */
    public final static Property<UserRelationEntity> id =
        new Property<>(__INSTANCE, 0, 1, long.class, decode(new char[]{}).intern(), true, decode(new char[]{}).intern());

    public final static Property<UserRelationEntity> unique =
        new Property<>(__INSTANCE, 1, 2, String.class, decode(new char[]{}).intern());

    public final static Property<UserRelationEntity> uid =
        new Property<>(__INSTANCE, 2, 3, int.class, decode(new char[]{}).intern());

    public final static Property<UserRelationEntity> timestamp =
        new Property<>(__INSTANCE, 3, 4, long.class, decode(new char[]{}).intern());

    public final static Property<UserRelationEntity> targetId =
        new Property<>(__INSTANCE, 4, 5, int.class, decode(new char[]{}).intern());

    public final static Property<UserRelationEntity> relation =
        new Property<>(__INSTANCE, 5, 6, String.class, decode(new char[]{}).intern());

    public final static Property<UserRelationEntity> greet =
        new Property<>(__INSTANCE, 6, 7, int.class, decode(new char[]{}).intern());

    /**
     * Array position must equal each Property's ordinal, so id sits at index 0 and greet at index
     * 6.
     */
    public final static Property<UserRelationEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            unique,
            uid,
            timestamp,
            targetId,
            relation,
            greet
    };

    public final static Property<UserRelationEntity> __ID_PROPERTY = id;

    @Override
    public Class<UserRelationEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return decode(new char[]{}).intern();
    }

    @Override
    public Property<UserRelationEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserRelationEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return 6;
    }

    @Override
    public String getEntityName() {
        return decode(new char[]{}).intern();
    }

    @Override
    public IdGetter<UserRelationEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserRelationEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    final static class UserRelationIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            // Passing any object that is not a UserRelationEntity throws ClassCastException here.
            return idOf((UserRelationEntity) object);
        }

        public long idOf(UserRelationEntity entity) {
            return entity.getId();
        }
    }

    /**
     * Four key chars, passed to NestedScrollView.getNum in the order keyUrl, keyQualifications,
     * keyApi, keyNum; they are zero until initKeys runs.
     */
    private static char keyNum;

    private static char keyApi;

    private static char keyUrl;

    private static char keyQualifications;

    // Decodes two chars at a time; the first decoded char holds the length of the result.
    private static String decode(char[] cArray) {
        char[] cArray3 = new char[cArray.length];
        char[] cArray2 = new char[2];
        for (int i = 0; i < cArray.length; i += 2) {
            cArray2[0] = cArray[i];
            cArray2[1] = cArray[i + 1];
            // getNum changes the two-char buffer in place, which is why the buffer is read back
            // after the call.
            NestedScrollView.getNum(cArray2, keyUrl, keyQualifications, keyApi, keyNum);
            cArray3[i] = cArray2[0];
            cArray3[i + 1] = cArray2[1];
        }
        // The result starts after the length char, so a four-char input gives at most three result
        // chars; a decoded length above three throws StringIndexOutOfBoundsException.
        return new String(cArray3, 1, cArray3[0]);
    }

    static void initKeys() {
        keyNum = (char)1781;
        keyApi = (char)22816;
        keyUrl = (char)19579;
        keyQualifications = (char)40529;
    }
}
