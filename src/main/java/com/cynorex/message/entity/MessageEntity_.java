/*
 * Describes the MessageEntity type to ObjectBox: entity id 1, five properties, and the cursor
 * factory and id getter the store uses for it. It declares no relations of its own. MyObjectBox
 * registers __INSTANCE, and ConversationEntity_ names it as the target of both its lastMessage and
 * messages relations.
 */
package com.cynorex.message.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MessageEntity_ implements EntityInfo<MessageEntity> {
    public static final String __DB_NAME = "MessageEntity";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "MessageEntity";
    public static final Class<MessageEntity> __ENTITY_CLASS = MessageEntity.class;
    public static final CursorFactory<MessageEntity> __CURSOR_FACTORY = new MessageEntityCursor.Factory();
    @Internal
    static final MessageEntity_.MessageEntityIdGetter __ID_GETTER = new MessageEntity_.MessageEntityIdGetter();
    /**
     * __INSTANCE comes before the Property fields because they take it as an argument and static
     * fields initialise top to bottom.
     */
    public static final MessageEntity_ __INSTANCE = new MessageEntity_();
    /**
     * The id property sits at position 0 but has model property id 7, the value
     * buildEntityMessageEntity gives it; messageSortKey, with id 9, holds the entity's last
     * property id.
     */
    public static final io.objectbox.Property<MessageEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 7, Long.TYPE, "id", true, "id");
    public static final io.objectbox.Property<MessageEntity> versionId = new io.objectbox.Property<>(__INSTANCE, 1, 3, Long.TYPE, "versionId");
    public static final io.objectbox.Property<MessageEntity> messageSortKey = new io.objectbox.Property<>(__INSTANCE, 2, 9, Long.TYPE, "messageSortKey");
    public static final io.objectbox.Property<MessageEntity> messageId = new io.objectbox.Property<>(__INSTANCE, 3, 8, Long.TYPE, "messageId");
    public static final io.objectbox.Property<MessageEntity> rawString = new io.objectbox.Property<>(__INSTANCE, 4, 4, String.class, "rawString");
    /**
     * The array lists the properties in the order of their position arguments, 0 to 4.
     */
    public static final io.objectbox.Property<MessageEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        versionId,
        messageSortKey,
        messageId,
        rawString
    };
    public static final io.objectbox.Property<MessageEntity> __ID_PROPERTY = id;

    @Override
    public Class<MessageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "MessageEntity";
    }

    @Override
    public io.objectbox.Property<MessageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<MessageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MessageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MessageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "MessageEntity";
    }

    /**
     * Returns 1, the same as __ENTITY_ID and the id that the model and the messages relation use
     * for this entity.
     */
    @Override
    public int getEntityId() {
        return 1;
    }

    @Internal
    static final class MessageEntityIdGetter implements IdGetter<MessageEntity> {
        MessageEntityIdGetter() {
        }

        @Override
        public long getId(MessageEntity object) {
            return object.getId();
        }
    }
}
