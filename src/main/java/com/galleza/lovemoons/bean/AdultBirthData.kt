/*
 * Wraps an optional AdultBirthBean as data in a BaseModel subclass, so data may be null.
 */
package com.galleza.lovemoons.bean

import com.quavatro.ingkee.common.plugin.model.BaseModel

class AdultBirthData (val data: AdultBirthBean?) : BaseModel()
