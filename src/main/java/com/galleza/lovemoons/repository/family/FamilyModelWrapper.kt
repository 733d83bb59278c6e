package com.galleza.lovemoons.repository.family

import com.galleza.lovemoons.family.bean.FamilyDetailModel
import com.galleza.lovemoons.repository.entity.FamilyModelEntity
import com.galleza.lovemoons.repository.user.EntityWrapper

/** A family as it was last read (common.FamilyNew hands it to its observers). */
class FamilyModelWrapper(val family: FamilyDetailModel) : EntityWrapper() {
    /** A family as the store holds it (o.FamilyRepository). */
    constructor(entity: FamilyModelEntity) : this(FamilyDetailModel(entity.currentFid(), entity.name, entity.portrait,
        entity.description, entity.mCount, entity.role))
}
