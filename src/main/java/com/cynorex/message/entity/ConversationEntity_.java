/*
 * Describes the ConversationEntity type to ObjectBox: its name, entity id 3, its twelve
 * properties, its two relations to MessageEntity, and the cursor factory and id getter used for
 * reads and writes. MyObjectBox registers __INSTANCE with the store builder, and
 * ConversationEntityCursor reads the property ids and the id getter from here. The entity id and
 * each property id must match the values that MyObjectBox.buildEntityConversationEntity puts into
 * the model.
 */
package com.cynorex.message.entity;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class ConversationEntity_ implements EntityInfo<ConversationEntity> {
    public static final String __DB_NAME = "ConversationEntity";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "ConversationEntity";
    public static final Class<ConversationEntity> __ENTITY_CLASS = ConversationEntity.class;
    public static final CursorFactory<ConversationEntity> __CURSOR_FACTORY = new ConversationEntityCursor.Factory();
    @Internal
    static final ConversationEntity_.ConversationEntityIdGetter __ID_GETTER = new ConversationEntity_.ConversationEntityIdGetter();
    /**
     * Static fields initialise in textual order, so __INSTANCE must stay above the Property and
     * RelationInfo fields that take it; moving it below them would hand them null.
     */
    public static final ConversationEntity_ __INSTANCE = new ConversationEntity_();
    /**
     * The second argument is the position in __ALL_PROPERTIES and the third is the model property
     * id, and the two can differ: id is position 0 with id 1, while rawString is position 6 with
     * id 4, matching .id(4, ...) in buildEntityConversationEntity.
     */
    public static final io.objectbox.Property<ConversationEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final io.objectbox.Property<ConversationEntity> versionId = new io.objectbox.Property<>(__INSTANCE, 1, 3, Long.TYPE, "versionId");
    public static final io.objectbox.Property<ConversationEntity> conversationKey = new io.objectbox.Property<>(__INSTANCE, 2, 6, String.class, "conversationKey");
    public static final io.objectbox.Property<ConversationEntity> conversationSortKey = new io.objectbox.Property<>(__INSTANCE, 3, 7, Long.TYPE, "conversationSortKey");
    public static final io.objectbox.Property<ConversationEntity> conversationType = new io.objectbox.Property<>(__INSTANCE, 4, 8, Integer.TYPE, "conversationType");
    public static final io.objectbox.Property<ConversationEntity> unread = new io.objectbox.Property<>(__INSTANCE, 5, 9, Integer.TYPE, "unread");
    public static final io.objectbox.Property<ConversationEntity> rawString = new io.objectbox.Property<>(__INSTANCE, 6, 4, String.class, "rawString");
    public static final io.objectbox.Property<ConversationEntity> itemType = new io.objectbox.Property<>(__INSTANCE, 7, 12, Integer.TYPE, "itemType");
    public static final io.objectbox.Property<ConversationEntity> onlineNick = new io.objectbox.Property<>(__INSTANCE, 8, 13, String.class, "onlineNick");
    public static final io.objectbox.Property<ConversationEntity> updateTime = new io.objectbox.Property<>(__INSTANCE, 9, 11, Integer.TYPE, "updateTime");
    public static final io.objectbox.Property<ConversationEntity> dbUpdateTimestamp = new io.objectbox.Property<>(__INSTANCE, 10, 14, Long.TYPE, "dbUpdateTimestamp");
    /**
     * This long holds the id of the lastMessage target and is the property passed to the
     * lastMessage RelationInfo below; ConversationEntityCursor writes it from
     * entity.lastMessage.getTargetId().
     */
    public static final io.objectbox.Property<ConversationEntity> lastMessageId = new io.objectbox.Property<>(__INSTANCE, 11, 10, Long.TYPE, "lastMessageId", true);
    public static final io.objectbox.Property<ConversationEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        versionId,
        conversationKey,
        conversationSortKey,
        conversationType,
        unread,
        rawString,
        itemType,
        onlineNick,
        updateTime,
        dbUpdateTimestamp,
        lastMessageId
    };
    public static final io.objectbox.Property<ConversationEntity> __ID_PROPERTY = id;
    /**
     * The getter returns the entity's own lastMessage field, so the library can reach the ToOne
     * through this relation info.
     */
    public static final RelationInfo<ConversationEntity, MessageEntity> lastMessage = new RelationInfo<>(__INSTANCE, MessageEntity_.__INSTANCE, lastMessageId, new ToOneGetter<ConversationEntity>() {
        @Override
        public ToOne<MessageEntity> getToOne(ConversationEntity entity) {
            return entity.lastMessage;
        }
    });
    /**
     * The trailing 2 is the relation id, the same one buildEntityConversationEntity declares for
     * messages, with target entity id 1, MessageEntity.
     */
    public static final RelationInfo<ConversationEntity, MessageEntity> messages = new RelationInfo<>(__INSTANCE, MessageEntity_.__INSTANCE, new ToManyGetter<ConversationEntity>() {
        @Override
        public List<MessageEntity> getToMany(ConversationEntity entity) {
            return entity.messages;
        }
    }, 2);

    @Override
    public Class<ConversationEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "ConversationEntity";
    }

    @Override
    public io.objectbox.Property<ConversationEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ConversationEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ConversationEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ConversationEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "ConversationEntity";
    }

    /**
     * Returns the same 3 as __ENTITY_ID, so a change to the model id needs both values and
     * MyObjectBox updated together.
     */
    @Override
    public int getEntityId() {
        return 3;
    }

    /**
     * ConversationEntityCursor uses this getter through its ID_GETTER field; it reads the id from
     * the entity's getId().
     */
    @Internal
    static final class ConversationEntityIdGetter implements IdGetter<ConversationEntity> {
        ConversationEntityIdGetter() {
        }

        @Override
        public long getId(ConversationEntity object) {
            return object.getId();
        }
    }
}
