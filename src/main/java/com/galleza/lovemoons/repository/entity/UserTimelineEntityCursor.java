/*
 * Writes UserTimelineEntity objects into ObjectBox. put splits the twelve properties over three
 * native calls: one batch of four strings, then two batches of four longs. content is turned into
 * its stored form by the cursor's TimelineContentConverter. Only the last call carries the entity
 * id and returns the stored id, which put writes back onto the entity.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * 动态 网关
 */
public final class UserTimelineEntityCursor extends Cursor<UserTimelineEntity> {
    // properties
    private static final int __ID_unique = UserTimelineEntity_.unique.id;
    private static final int __ID_uid = UserTimelineEntity_.uid.id;
    private static final int __ID_timestamp = UserTimelineEntity_.timestamp.id;
    private static final int __ID_content = UserTimelineEntity_.content.id;
    private static final int __ID_postId = UserTimelineEntity_.postId.id;
    private static final int __ID_createTime = UserTimelineEntity_.createTime.id;
    private static final int __ID_likeNum = UserTimelineEntity_.likeNum.id;
    private static final int __ID_visitCount = UserTimelineEntity_.visitCount.id;
    private static final int __ID_city = UserTimelineEntity_.city.id;
    private static final int __ID_commentNum = UserTimelineEntity_.commentNum.id;
    private static final int __ID_likeStatus = UserTimelineEntity_.likeStatus.id;
    private static final int __ID_isDel = UserTimelineEntity_.isDel.id;

    // id getter
    private static final UserTimelineEntity_.UserTimelineEntityIdGetter ID_GETTER = UserTimelineEntity_.__ID_GETTER;

    // cursor factory
    @Internal
    static final class UserTimelineCursorFactory implements CursorFactory<UserTimelineEntity> {
        @Override
        public Cursor<UserTimelineEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new UserTimelineEntityCursor(tx, cursorHandle, boxStore);
        }
    }

    /**
     * One converter is created per cursor and reused for every put on it.
     */
    private final TimelineContentConverter contentConverter = new TimelineContentConverter();

    public UserTimelineEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserTimelineEntity_.__INSTANCE, boxStore);
    }

    // get id
    @Override
    public final long getId(UserTimelineEntity entity) {
        return ID_GETTER.getId(entity);
    }

    // put entity
    @Override
    public final long put(UserTimelineEntity entity) {
        String unique = entity.getUnique();
        int propertyId1 = unique != null ? __ID_unique : 0;
        TimelineContent content = entity.getContent();
        // Each nullable field gets id 0 when null so the native call skips it; content is
        // converted only when present, so the converter never receives null.
        int propertyId2 = content != null ? __ID_content : 0;
        String postId = entity.getPostId();
        int propertyId3 = postId != null ? __ID_postId : 0;
        String city = entity.getCity();
        int propertyId4 = city != null ? __ID_city : 0;

        // Properties are written in batches; only the last call completes the put
        collect400000(cursor, 0, PUT_FLAG_FIRST, propertyId1, unique,
                propertyId2, propertyId2 != 0 ? contentConverter.convertToDatabaseValue(content) : null,
                propertyId3, postId, propertyId4, city);
        // Middle batch: flags 0 and key 0 neither start nor finish the put, and its return value
        // is ignored.
        collect004000(cursor, 0, 0, __ID_timestamp, entity.getTimestamp(),
                __ID_createTime, entity.getCreateTime(),
                __ID_uid, entity.getUid(),
                __ID_likeNum, entity.getLikeNum());
        // The final batch passes the entity's id with PUT_FLAG_COMPLETE; an id of 0 makes the
        // store assign a new one, which is the value returned.
        long localID = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_visitCount, entity.getVisitCount(),
                __ID_commentNum, entity.getCommentNum(),
                __ID_likeStatus, entity.getLikeStatus(),
                __ID_isDel, entity.isDel());

        // The entity keeps the stored id, so a later put updates this record instead of adding
        // another.
        entity.setId(localID);

        return localID;
    }
}
