/*
 * Hands ObjectBox the schema of UserLevelEntity through static fields: its name, entity id, class,
 * table name, cursor factory, id reader and one Property per stored field. Each EntityInfo
 * override returns one of these statics as it is. Because Java runs static initializers from top
 * to bottom, __INSTANCE has to come before the properties that take it, and the properties before
 * __ALL_PROPERTIES and __ID_PROPERTY.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties of the ObjectBox entity "UserLevelEntity" (the form the ObjectBox processor generates; no processor runs in this
 * build).
 */
public final class UserLevelEntity_ implements EntityInfo<UserLevelEntity> {

    public static final String __ENTITY_NAME = "UserLevelEntity";

    public static final int __ENTITY_ID = 11;

    public static final Class<UserLevelEntity> __ENTITY_CLASS = UserLevelEntity.class;

    public static final String __DB_NAME = "UserLevelEntity";

    /**
     * The factory ObjectBox uses to get the cursor that reads and writes UserLevelEntity rows;
     * getCursorFactory returns this one instance.
     */
    public static final CursorFactory<UserLevelEntity> __CURSOR_FACTORY = new UserLevelEntityCursor.Factory();

    @Internal
    static final EntityIdGetter __ID_GETTER = new EntityIdGetter();

    /**
     * Must stay above the properties, which take it as their owner; moved below them, they would
     * be built with null.
     */
    public final static UserLevelEntity_ __INSTANCE = new UserLevelEntity_();

    /**
     * A Property takes the owner, its ordinal (its index in __ALL_PROPERTIES, from 0), its
     * property id (here the ordinal plus one), the Java type and the name; only id passes true and
     * a database name as well, marking it as the id property.
     */
    public final static Property<UserLevelEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UserLevelEntity> unique = new Property<>(__INSTANCE, 1, 2, String.class, "unique");
    public final static Property<UserLevelEntity> uid = new Property<>(__INSTANCE, 2, 3, int.class, "uid");
    public final static Property<UserLevelEntity> timestamp = new Property<>(__INSTANCE, 3, 4, long.class, "timestamp");
    /**
     * The rich and charm columns run in parallel: rich at ordinals 4 to 10 and charm at 11 to 17,
     * each in the same order of current value, level, next diff, current level max, total, title
     * and image.
     */
    public final static Property<UserLevelEntity> richCurrentValue = new Property<>(__INSTANCE, 4, 5, int.class, "richCurrentValue");
    public final static Property<UserLevelEntity> richLevel = new Property<>(__INSTANCE, 5, 6, int.class, "richLevel");
    public final static Property<UserLevelEntity> richNextDiff = new Property<>(__INSTANCE, 6, 7, int.class, "richNextDiff");
    public final static Property<UserLevelEntity> richCurrentLevelMax = new Property<>(__INSTANCE, 7, 8, int.class, "richCurrentLevelMax");
    public final static Property<UserLevelEntity> richTotal = new Property<>(__INSTANCE, 8, 9, int.class, "richTotal");
    public final static Property<UserLevelEntity> richLevelTitle = new Property<>(__INSTANCE, 9, 10, String.class, "richLevelTitle");
    public final static Property<UserLevelEntity> richImage = new Property<>(__INSTANCE, 10, 11, String.class, "richImage");
    public final static Property<UserLevelEntity> charmCurrentValue = new Property<>(__INSTANCE, 11, 12, int.class, "charmCurrentValue");
    public final static Property<UserLevelEntity> charmLevel = new Property<>(__INSTANCE, 12, 13, int.class, "charmLevel");
    public final static Property<UserLevelEntity> charmNextDiff = new Property<>(__INSTANCE, 13, 14, int.class, "charmNextDiff");
    public final static Property<UserLevelEntity> charmCurrentLevelMax = new Property<>(__INSTANCE, 14, 15, int.class, "charmCurrentLevelMax");
    public final static Property<UserLevelEntity> charmTotal = new Property<>(__INSTANCE, 15, 16, int.class, "charmTotal");
    public final static Property<UserLevelEntity> charmLevelTitle = new Property<>(__INSTANCE, 16, 17, String.class, "charmLevelTitle");
    public final static Property<UserLevelEntity> charmImage = new Property<>(__INSTANCE, 17, 18, String.class, "charmImage");
    /**
     * These two are stored as booleans, the only columns of that type in the entity infos shown
     * here; the names stand as the entity spells them.
     */
    public final static Property<UserLevelEntity> charmShowState = new Property<>(__INSTANCE, 18, 19, boolean.class, "charmShowState");
    public final static Property<UserLevelEntity> richShowSate = new Property<>(__INSTANCE, 19, 20, boolean.class, "richShowSate");

    /**
     * Lists the properties in ordinal order, so entry n has ordinal n: richShowSate, ordinal 19,
     * is the 20th and last. A property added above must be added here at its ordinal too; the cast
     * is unchecked because Java cannot create a generic array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserLevelEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            unique,
            uid,
            timestamp,
            richCurrentValue,
            richLevel,
            richNextDiff,
            richCurrentLevelMax,
            richTotal,
            richLevelTitle,
            richImage,
            charmCurrentValue,
            charmLevel,
            charmNextDiff,
            charmCurrentLevelMax,
            charmTotal,
            charmLevelTitle,
            charmImage,
            charmShowState,
            richShowSate
    };

    /**
     * The very same object as id, so it matches by reference.
     */
    public final static Property<UserLevelEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<UserLevelEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<UserLevelEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserLevelEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserLevelEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserLevelEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads an entity's id by calling its getId; one instance is shared through __ID_GETTER.
     */
    @Internal
    static final class EntityIdGetter implements IdGetter<UserLevelEntity> {
        @Override
        public long getId(UserLevelEntity object) {
            return object.getId();
        }
    }
}
