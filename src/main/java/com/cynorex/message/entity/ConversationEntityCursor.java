/*
 * Writes ConversationEntity objects into the ObjectBox store. The Factory is what
 * ConversationEntity_ hands out as its cursor factory, so a cursor is built for each transaction
 * and handle. A put first stores a new lastMessage target through a MessageEntity cursor. It then
 * sends the scalar and string fields in two collect calls and writes the returned id back into the
 * entity. Finally it attaches the store to the entity and applies pending changes of the messages
 * list.
 */
package com.cynorex.message.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class ConversationEntityCursor extends Cursor<ConversationEntity> {
    /**
     * Property ids are read once from ConversationEntity_ at class load, so each put passes plain
     * ints instead of looking up metadata.
     */
    private final static ConversationEntity_.ConversationEntityIdGetter ID_GETTER = ConversationEntity_.__ID_GETTER;

    private final static int __ID_versionId = ConversationEntity_.versionId.id;
    private final static int __ID_conversationKey = ConversationEntity_.conversationKey.id;
    private final static int __ID_conversationSortKey = ConversationEntity_.conversationSortKey.id;
    private final static int __ID_conversationType = ConversationEntity_.conversationType.id;
    private final static int __ID_unread = ConversationEntity_.unread.id;
    private final static int __ID_rawString = ConversationEntity_.rawString.id;
    private final static int __ID_itemType = ConversationEntity_.itemType.id;
    private final static int __ID_onlineNick = ConversationEntity_.onlineNick.id;
    private final static int __ID_updateTime = ConversationEntity_.updateTime.id;
    private final static int __ID_dbUpdateTimestamp = ConversationEntity_.dbUpdateTimestamp.id;
    private final static int __ID_lastMessageId = ConversationEntity_.lastMessageId.id;
    @Internal
    static final class Factory implements CursorFactory<ConversationEntity> {

        @Override
        public Cursor<ConversationEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ConversationEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public ConversationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConversationEntity_.__INSTANCE, boxStore);
    }

    
    @Override
    public final long getId(ConversationEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ConversationEntity entity) {
        ToOne<MessageEntity> lastMessage = entity.lastMessage;
        // The target has to be stored before this entity so that its id exists when lastMessageId
        // is written in the second collect call; the finally closes the target cursor even when
        // that put throws.
        if (lastMessage != null && lastMessage.internalRequiresPutTarget()) {
            Cursor<MessageEntity> targetCursor = getRelationTargetCursor(MessageEntity.class);
            try {
                lastMessage.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String conversationKey = entity.getConversationKey();
        // A null string is passed with property id 0 instead of its real id, so that slot carries
        // no value; rawString and onlineNick are handled the same way.
        int __id3 = conversationKey != null ? __ID_conversationKey : 0;
        String rawString = entity.getRawString();
        int __id6 = rawString != null ? __ID_rawString : 0;
        String onlineNick = entity.getOnlineNick();
        int __id9 = onlineNick != null ? __ID_onlineNick : 0;
        // first of two collect calls (flag 1), the second one (flag 2) completes the put and returns the id
        collect313311(cursor, 0, 1, __id3, conversationKey, __id6, rawString, __id9, onlineNick, 0, null, __ID_versionId, entity.getVersionId(), __ID_conversationSortKey, entity.getConversationSortKey(), __ID_dbUpdateTimestamp, entity.getDbUpdateTimestamp(), __ID_conversationType, entity.getConversationType(), __ID_unread, entity.getUnread(), __ID_itemType, entity.getItemType(), 0, 0, 0, 0);
        long id = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null, __ID_lastMessageId, entity.lastMessage.getTargetId(), __ID_updateTime, entity.getUpdateTime(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the returned id back means a newly stored entity carries its assigned id, which
        // the to-many step below relies on.
        entity.setId(id);
        attachEntity(entity);
        checkApplyToManyToDb(entity.messages, MessageEntity.class);
        return id;
    }
    private void attachEntity(ConversationEntity entity) {
        // Giving the entity its store lets its relations reach their targets when the entity is
        // used later.
        entity.__boxStore = boxStoreForEntities;
    }
}
