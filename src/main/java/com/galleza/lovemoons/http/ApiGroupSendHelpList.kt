/*
 * Holds the groups list of GroupHelpItem values as one data object.
 */
package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

data class ApiGroupSendHelpList(val groups: List<GroupHelpItem>) : ProguardKeep
