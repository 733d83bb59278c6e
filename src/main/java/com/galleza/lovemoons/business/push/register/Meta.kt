/*
 * Holds one push type code and its token, kept by ProguardKeep.
 */
package com.galleza.lovemoons.business.push.register

import com.quavatro.ingkee.base.utils.ProguardKeep

class Meta(val push_type: Int, val token: String) : ProguardKeep
