/*
 * Holds a post's id and its creator's id, and both default to empty strings.
 */
package com.galleza.lovemoons.track

import com.quavatro.ingkee.base.utils.ProguardKeep

class PostBasic(
    /**
     * 帖子id
     */
    val post_id: String = "",
    /**
     * 发帖人id
     */
    val create_uid: String = ""
) : ProguardKeep
