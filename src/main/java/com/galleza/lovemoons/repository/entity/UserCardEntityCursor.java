/*
 * Writes UserCardEntity objects into an ObjectBox store. Property IDs are read once from the
 * UserCardEntity_ metadata into static fields. put passes an entity's values to the native collect
 * calls in four batches that form one put, then writes the resulting ID back onto the entity.
 * Factory lets the store build this cursor for a transaction and a native cursor handle.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for UserCardEntity.
 */
public final class UserCardEntityCursor extends Cursor<UserCardEntity> {
    private static final UserCardEntity_.UserCardIdGetter ID_GETTER = UserCardEntity_.__ID_GETTER;

    /**
     * Cached at class load, so every put reuses the same property IDs from UserCardEntity_.
     */
    private final static int __ID_unique = UserCardEntity_.unique.id;
    private final static int __ID_uid = UserCardEntity_.uid.id;
    private final static int __ID_timestamp = UserCardEntity_.timestamp.id;
    private final static int __ID_position = UserCardEntity_.position.id;
    private final static int __ID_status = UserCardEntity_.status.id;
    private final static int __ID_isLike = UserCardEntity_.isLike.id;
    private final static int __ID_tagTitle = UserCardEntity_.tagTitle.id;
    private final static int __ID_tagStartColor = UserCardEntity_.tagStartColor.id;
    private final static int __ID_tagEndColor = UserCardEntity_.tagEndColor.id;
    private final static int __ID_cardId = UserCardEntity_.cardId.id;
    private final static int __ID_tabId = UserCardEntity_.tabId.id;
    private final static int __ID_voiceUrl = UserCardEntity_.voiceUrl.id;
    private final static int __ID_duration = UserCardEntity_.duration.id;
    private final static int __ID_dramaId = UserCardEntity_.dramaId.id;
    private final static int __ID_coverUrl = UserCardEntity_.coverUrl.id;
    private final static int __ID_captionText = UserCardEntity_.captionText.id;
    private final static int __ID_backgroundId = UserCardEntity_.backgroundId.id;
    private final static int __ID_backgroundType = UserCardEntity_.backgroundType.id;
    private final static int __ID_backgroundUrl = UserCardEntity_.backgroundUrl.id;
    private final static int __ID_isRecommend = UserCardEntity_.isRecommend.id;
    private final static int __ID_cv = UserCardEntity_.cv.id;

    public UserCardEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Passes UserCardEntity_.__INSTANCE so the base cursor works with this entity's metadata.
        super(tx, cursor, UserCardEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserCardEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the entity's properties and stores the returned ID on the entity.
     *
     * @return The entity ID returned by the final collect call.
     */
    @Override
    public final long put(UserCardEntity entity) {
        String unique = entity.getUnique();
        // A null string gets property ID 0, which makes the collect call skip that slot. For
        // example, a null voiceUrl sets __id_voiceUrl to 0, and the second batch then writes only
        // the other three strings that are non-null.
        int __id_unique = unique != null ? __ID_unique : 0;
        String tagTitle = entity.getTagTitle();
        int __id_tagTitle = tagTitle != null ? __ID_tagTitle : 0;
        String tagStartColor = entity.getTagStartColor();
        int __id_tagStartColor = tagStartColor != null ? __ID_tagStartColor : 0;
        String tagEndColor = entity.getTagEndColor();
        int __id_tagEndColor = tagEndColor != null ? __ID_tagEndColor : 0;
        String voiceUrl = entity.getVoiceUrl();
        int __id_voiceUrl = voiceUrl != null ? __ID_voiceUrl : 0;
        String coverUrl = entity.getCoverUrl();
        int __id_coverUrl = coverUrl != null ? __ID_coverUrl : 0;
        String captionText = entity.getCaptionText();
        int __id_captionText = captionText != null ? __ID_captionText : 0;
        String backgroundUrl = entity.getBackgroundUrl();
        int __id_backgroundUrl = backgroundUrl != null ? __ID_backgroundUrl : 0;
        String cv = entity.getCv();
        int __id_cv = cv != null ? __ID_cv : 0;

        // Flag 1 opens the multi-call put, and the key 0 is not used until the final call; this
        // batch carries four strings.
        collect400000(cursor, 0, 1, __id_unique, unique, __id_tagTitle, tagTitle, __id_tagStartColor, tagStartColor, __id_tagEndColor, tagEndColor);
        collect400000(cursor, 0, 0, __id_voiceUrl, voiceUrl, __id_coverUrl, coverUrl, __id_captionText, captionText, __id_backgroundUrl, backgroundUrl);
        // Slots with ID 0 and null or 0 values pad the fixed-shape call; this batch holds cv plus
        // the numeric and boolean fields up to duration.
        collect313311(cursor, 0, 0, __id_cv, cv, 0, null, 0, null, 0, null, __ID_timestamp, entity.getTimestamp(), __ID_uid, entity.getUid(), __ID_position, entity.getPosition(), __ID_status, entity.getStatus(), __ID_isLike, entity.isLike(), __ID_cardId, entity.getCardId(), __ID_duration, entity.getDuration(), 0, 0);
        // Flag 2 completes the put, and only this call passes entity.getId() as the key; its
        // return value is the ID kept.
        long __id = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null, __ID_tabId, entity.getTabId(), __ID_dramaId, entity.getDramaId(), __ID_backgroundId, entity.getBackgroundId(), __ID_backgroundType, entity.getBackgroundType(), __ID_isRecommend, entity.isRecommend(), 0, 0, 0, 0, 0, 0);
        // With the ID stored on the entity, a later put of the same object updates that record
        // instead of inserting a new one.
        entity.setId(__id);

        return __id;
    }

    @Internal
    static final class Factory implements CursorFactory<UserCardEntity> {
        @Override
        public Cursor<UserCardEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each cursor wraps the given native handle and works within the given transaction.
            return new UserCardEntityCursor(tx, cursor, boxStore);
        }
    }
}
