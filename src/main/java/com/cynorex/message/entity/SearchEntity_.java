/*
 * Describes the SearchEntity type to ObjectBox: entity id 4, three properties, no relations, and
 * the cursor factory and id getter the store uses for it. MyObjectBox registers __INSTANCE, and
 * the ids here mirror buildEntitySearchEntity.
 */
package com.cynorex.message.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SearchEntity_ implements EntityInfo<SearchEntity> {
    public static final String __DB_NAME = "SearchEntity";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "SearchEntity";
    public static final Class<SearchEntity> __ENTITY_CLASS = SearchEntity.class;
    public static final CursorFactory<SearchEntity> __CURSOR_FACTORY = new SearchEntityCursor.Factory();
    @Internal
    static final SearchEntity_.SearchEntityIdGetter __ID_GETTER = new SearchEntity_.SearchEntityIdGetter();
    /**
     * __INSTANCE is declared before the Property fields because they receive it and static fields
     * initialise in textual order.
     */
    public static final SearchEntity_ __INSTANCE = new SearchEntity_();
    /**
     * Here each model property id is one more than its position: id, messageId and content are
     * positions 0, 1 and 2 with ids 1, 2 and 3.
     */
    public static final io.objectbox.Property<SearchEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final io.objectbox.Property<SearchEntity> messageId = new io.objectbox.Property<>(__INSTANCE, 1, 2, Long.TYPE, "messageId");
    public static final io.objectbox.Property<SearchEntity> content = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "content");
    public static final io.objectbox.Property<SearchEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        messageId,
        content
    };
    public static final io.objectbox.Property<SearchEntity> __ID_PROPERTY = id;

    @Override
    public Class<SearchEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "SearchEntity";
    }

    @Override
    public io.objectbox.Property<SearchEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<SearchEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SearchEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SearchEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "SearchEntity";
    }

    /**
     * Returns 4, matching __ENTITY_ID and the id given to SearchEntity in the model.
     */
    @Override
    public int getEntityId() {
        return 4;
    }

    /**
     * getIdGetter hands out the one instance held in __ID_GETTER; it reads the id through the
     * entity's getId().
     */
    @Internal
    static final class SearchEntityIdGetter implements IdGetter<SearchEntity> {
        SearchEntityIdGetter() {
        }

        @Override
        public long getId(SearchEntity object) {
            return object.getId();
        }
    }
}
