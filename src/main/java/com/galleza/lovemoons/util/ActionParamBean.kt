/*
 * Marker interface for action parameter beans, extending ProguardKeep and adding no members.
 */
package com.galleza.lovemoons.util

import com.quavatro.ingkee.base.utils.ProguardKeep

open interface ActionParamBean : ProguardKeep
