/*
 * Writes and identifies SearchEntity objects for ObjectBox. Factory makes a cursor for each
 * transaction, getId reads the id, and put passes content and messageId to the native cursor and
 * copies the returned id onto the entity.
 */
package com.cynorex.message.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Writes SearchEntity objects through the native cursor; property ids come from SearchEntity_.
 */
public final class SearchEntityCursor extends Cursor<SearchEntity> {
    private final static SearchEntity_.SearchEntityIdGetter ID_GETTER = SearchEntity_.__ID_GETTER;

    /**
     * These are resolved once, when the class loads, from SearchEntity_.
     */
    private final static int __ID_messageId = SearchEntity_.messageId.id;
    private final static int __ID_content = SearchEntity_.content.id;

    @Internal
    static final class Factory implements CursorFactory<SearchEntity> {

        @Override
        public Cursor<SearchEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SearchEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public SearchEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SearchEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SearchEntity entity) {
        String content = entity.getContent();
        // An empty content is still written; only a null would get id 0 and be skipped.
        int __id3 = content != null ? __ID_content : 0;
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id3, content, 0, null, 0, null, 0, null, __ID_messageId, entity.getMessageId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The store assigns a new id when the entity's id was 0, and that id goes back onto the
        // entity.
        entity.setId(id);
        return id;
    }
}
