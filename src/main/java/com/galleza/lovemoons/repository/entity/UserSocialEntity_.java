/*
 * Describes UserSocialEntity to ObjectBox: its entity name and id, class, database name, cursor
 * factory, id getter, seven properties and the to-many link to UserFriendEntity. Every EntityInfo
 * getter returns one of these static fields, so all callers share the single __INSTANCE. Each
 * Property is built from that instance, its index in __ALL_PROPERTIES, its property id, Java type
 * and name.
 */
package com.galleza.lovemoons.repository.entity;

import java.util.List;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

/**
 * Properties of the ObjectBox entity "UserSocialEntity" (the form the ObjectBox processor generates; no processor runs in this
 * build).
 */
public final class UserSocialEntity_ implements EntityInfo<UserSocialEntity> {

    public static final String __ENTITY_NAME = "UserSocialEntity";

    public static final int __ENTITY_ID = 2;

    public static final Class<UserSocialEntity> __ENTITY_CLASS = UserSocialEntity.class;

    public static final String __DB_NAME = "UserSocialEntity";

    public static final CursorFactory<UserSocialEntity> __CURSOR_FACTORY = new UserSocialEntityCursor.UserSocialCursorFactory();

    @Internal
    static final UserSocialIdGetter __ID_GETTER = new UserSocialIdGetter();

    /**
     * Declared before the properties and the relation because static fields initialise in textual
     * order and each of them is built with this instance; moved below them, they would receive
     * null.
     */
    public final static UserSocialEntity_ __INSTANCE = new UserSocialEntity_();

    /**
     * Index 0 and property id 1; the trailing true marks it as the id property, which
     * __ID_PROPERTY also points to.
     */
    public final static Property<UserSocialEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UserSocialEntity> unique = new Property<>(__INSTANCE, 1, 2, String.class, "unique");
    public final static Property<UserSocialEntity> uid = new Property<>(__INSTANCE, 2, 3, int.class, "uid");
    public final static Property<UserSocialEntity> timestamp = new Property<>(__INSTANCE, 3, 4, long.class, "timestamp");
    public final static Property<UserSocialEntity> numMutual = new Property<>(__INSTANCE, 4, 5, int.class, "numMutual");
    public final static Property<UserSocialEntity> numFollower = new Property<>(__INSTANCE, 5, 6, int.class, "numFollower");
    public final static Property<UserSocialEntity> numFollowing = new Property<>(__INSTANCE, 6, 7, int.class, "numFollowing");

    /**
     * Kept in index order: element i is the property built with index i, so numMutual, built with
     * index 4, sits at element 4.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserSocialEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            unique,
            uid,
            timestamp,
            numMutual,
            numFollower,
            numFollowing
    };

    public final static Property<UserSocialEntity> __ID_PROPERTY = id;

    public static final RelationInfo<UserSocialEntity, UserFriendEntity> friends = new RelationInfo<>(__INSTANCE, UserFriendEntity_.__INSTANCE,
            new ToManyGetter<UserSocialEntity>() {
                @Override
                public <TARGET> List<TARGET> getToMany(UserSocialEntity entity) {
                    // Unchecked cast: friends is a ToMany, itself a List, returned as the caller's
                    // target list type.
                    return (List<TARGET>) entity.friends;
                }
            }, 2);

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<UserSocialEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<UserSocialEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserSocialEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserSocialEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserSocialEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class UserSocialIdGetter implements IdGetter<UserSocialEntity> {
        @Override
        public long getId(UserSocialEntity object) {
            // Reads the id the entity inherits, through getId().
            return object.getId();
        }
    }
}
