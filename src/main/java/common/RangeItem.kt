package common

import com.quavatro.ingkee.base.utils.ProguardKeep

/** The first entry of the array a RangeResponseParser message carries, read by Gson; empty when it can't be read. */
class RangeItem : ProguardKeep
