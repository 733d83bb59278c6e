/*
 * Pairs a total count with a UserRelationship list; total is stored separately, not computed from
 * users.
 */
package com.galleza.lovemoons.bean

import com.quavatro.ingkee.common.plugin.model.BaseModel

data class FriendList(val total: Int, val users: List<UserRelationship>): BaseModel()
