/*
 * Hands ObjectBox the schema of UserFriendEntity through static fields: its name, entity id,
 * class, table name, cursor factory, id reader and one Property per stored field. Each EntityInfo
 * override returns one of these statics unchanged. Java runs static initializers from top to
 * bottom, so __INSTANCE has to be built before the properties that take it, and the properties
 * before __ALL_PROPERTIES and __ID_PROPERTY.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties of the ObjectBox entity "UserFriendEntity" (the form the ObjectBox processor generates; no processor runs in this
 * build).
 */
public final class UserFriendEntity_ implements EntityInfo<UserFriendEntity> {

    public static final String __ENTITY_NAME = "UserFriendEntity";

    public static final int __ENTITY_ID = 7;

    public static final Class<UserFriendEntity> __ENTITY_CLASS = UserFriendEntity.class;

    public static final String __DB_NAME = "UserFriendEntity";

    /**
     * The factory ObjectBox uses to get the cursor that reads and writes UserFriendEntity rows;
     * one instance is shared.
     */
    public static final CursorFactory<UserFriendEntity> __CURSOR_FACTORY = new UserFriendEntityCursor.Factory();

    @Internal
    static final IdGetterImpl __ID_GETTER = new IdGetterImpl();

    /**
     * Must stay above the properties, which take it as their owner; below them, they would be
     * built with null.
     */
    public final static UserFriendEntity_ __INSTANCE = new UserFriendEntity_();

    /**
     * A Property takes the owner, its ordinal (its index in __ALL_PROPERTIES), its property id
     * (here the ordinal plus one), the Java type and the name; only id also passes true and a
     * database name, marking it as the id property.
     */
    public final static Property<UserFriendEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UserFriendEntity> unique = new Property<>(__INSTANCE, 1, 2, String.class, "unique");
    public final static Property<UserFriendEntity> uid = new Property<>(__INSTANCE, 2, 3, int.class, "uid");
    public final static Property<UserFriendEntity> timestamp = new Property<>(__INSTANCE, 3, 4, long.class, "timestamp");
    public final static Property<UserFriendEntity> type = new Property<>(__INSTANCE, 4, 5, int.class, "type");
    public final static Property<UserFriendEntity> targetId = new Property<>(__INSTANCE, 5, 6, int.class, "targetId");
    public final static Property<UserFriendEntity> nick = new Property<>(__INSTANCE, 6, 7, String.class, "nick");
    public final static Property<UserFriendEntity> portrait = new Property<>(__INSTANCE, 7, 8, String.class, "portrait");
    public final static Property<UserFriendEntity> gender = new Property<>(__INSTANCE, 8, 9, int.class, "gender");
    public final static Property<UserFriendEntity> birth = new Property<>(__INSTANCE, 9, 10, String.class, "birth");
    public final static Property<UserFriendEntity> description = new Property<>(__INSTANCE, 10, 11, String.class, "description");
    public final static Property<UserFriendEntity> state = new Property<>(__INSTANCE, 11, 12, int.class, "state");
    public final static Property<UserFriendEntity> relation = new Property<>(__INSTANCE, 12, 13, String.class, "relation");

    /**
     * Lists the properties in ordinal order, so entry n has ordinal n, relation (12) being the
     * 13th and last. A new property must be added here at its ordinal too.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserFriendEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            unique,
            uid,
            timestamp,
            type,
            targetId,
            nick,
            portrait,
            gender,
            birth,
            description,
            state,
            relation
    };

    /**
     * The same object as id, so it matches by reference.
     */
    public final static Property<UserFriendEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<UserFriendEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<UserFriendEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserFriendEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserFriendEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserFriendEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads an entity's id through its getId; one instance is shared through __ID_GETTER.
     */
    @Internal
    static final class IdGetterImpl implements IdGetter<UserFriendEntity> {
        @Override
        public long getId(UserFriendEntity object) {
            return object.getId();
        }
    }
}
