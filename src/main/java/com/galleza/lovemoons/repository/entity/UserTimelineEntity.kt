/*
 * Stores one timeline post of a user as an ObjectBox entity, identified by uid and postId; content
 * goes to a String column through TimelineContentConverter.
 */
package com.galleza.lovemoons.repository.entity

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import o.MessageRecord

/**
 * One timeline post of the user uid.
 */
@Entity
class UserTimelineEntity : MessageRecord() {
    @Convert(converter = TimelineContentConverter::class, dbType = String::class)
    var content: TimelineContent? = null
    var postId: String = ""
    var createTime: Long = 0L
    var likeNum: Int = 0
    var visitCount: Int = 0
    var city: String = ""
    var commentNum: Int = 0
    var likeStatus: Int = 0
    var isDel: Int = 0

    /**
     * Joins uid and postId, so uid 7 with post "a1" gives "7:a1".
     */
    override fun providerUnique(): String = "$uid:$postId"

    override fun hashCode(): Int = (super.hashCode() * 31 + uid) * 31 + postId.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other !is UserTimelineEntity) return false
        // Compares the counters and flags but not content, createTime or city, so two copies that
        // differ only there are equal.
        return super.equals(other) && other.uid == uid && other.postId == postId && other.likeNum == likeNum &&
                other.commentNum == commentNum && other.likeStatus == likeStatus && other.isDel == isDel &&
                other.visitCount == visitCount
    }
}
