/*
 * Holds a name and description pair, both declared non-null, marked ProguardKeep.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

data class RemarkBean(
        val name: String,
        val description: String
): ProguardKeep
