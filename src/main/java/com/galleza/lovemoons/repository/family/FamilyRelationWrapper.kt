package com.galleza.lovemoons.repository.family

import com.galleza.lovemoons.repository.entity.FamilyMemberEntity
import com.galleza.lovemoons.repository.user.EntityWrapper

/** A member of a family as the store holds it (o.RelationLookup finds one by uid). */
class FamilyRelationWrapper(val data: FamilyMemberEntity) : EntityWrapper()
