/*
 * Writes and identifies MessageEntity objects for ObjectBox. The store gets a cursor from Factory
 * for each transaction, and getId reads an entity's id. put hands the entity's properties to the
 * native cursor in one call and stores the returned id back on the entity.
 */
package com.cynorex.message.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes MessageEntity objects through the native cursor; property ids come from MessageEntity_.
 */
public final class MessageEntityCursor extends Cursor<MessageEntity> {
    private final static MessageEntity_.MessageEntityIdGetter ID_GETTER = MessageEntity_.__ID_GETTER;

    /**
     * These property ids are read once from MessageEntity_, and put pairs each value with one of
     * them.
     */
    private final static int __ID_versionId = MessageEntity_.versionId.id;
    private final static int __ID_messageSortKey = MessageEntity_.messageSortKey.id;
    private final static int __ID_messageId = MessageEntity_.messageId.id;
    private final static int __ID_rawString = MessageEntity_.rawString.id;

    @Internal
    static final class Factory implements CursorFactory<MessageEntity> {

        /**
         * The store calls this with the native cursor handle of a transaction.
         */
        @Override
        public Cursor<MessageEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MessageEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public MessageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MessageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MessageEntity entity) {
        String rawString = entity.getRawString();
        // A null rawString gets property id 0, so its slot is skipped instead of written.
        int __id4 = rawString != null ? __ID_rawString : 0;
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id4, rawString, 0, null, 0, null, 0, null, __ID_versionId, entity.getVersionId(), __ID_messageSortKey, entity.getMessageSortKey(), __ID_messageId, entity.getMessageId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // An id of 0 marks a new object, so the store assigns one. Setting it back means a second
        // put updates the same object.
        entity.setId(id);
        return id;
    }
}
