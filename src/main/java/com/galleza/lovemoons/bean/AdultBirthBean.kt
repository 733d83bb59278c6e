/*
 * Immutable data class holding one adult_birth string, with generated equality and copy.
 */
package com.galleza.lovemoons.bean

import com.quavatro.ingkee.base.utils.ProguardKeep

data class AdultBirthBean (val adult_birth: String) : ProguardKeep
