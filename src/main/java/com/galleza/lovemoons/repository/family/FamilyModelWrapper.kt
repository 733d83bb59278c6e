package com.galleza.lovemoons.repository.family

import com.galleza.lovemoons.family.bean.FamilyDetailModel

/** A family as it was last read (common.FamilyNew hands it to its observers). */
class FamilyModelWrapper(val family: FamilyDetailModel)
