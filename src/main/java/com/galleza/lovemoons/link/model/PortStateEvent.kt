/*
 * Wraps one immutable PortState as an event; equality follows the wrapped state.
 */
package com.galleza.lovemoons.link.model

import com.quavatro.ingkee.base.utils.ProguardKeep

data class PortStateEvent(val state: PortState): ProguardKeep
