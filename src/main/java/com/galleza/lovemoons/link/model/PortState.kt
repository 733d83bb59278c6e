/*
 * Sealed root of port states; subclasses must share this package and module.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.base.utils.ProguardKeep

sealed class PortState: ProguardKeep
