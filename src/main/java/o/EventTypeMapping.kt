/*
 * Builds a lookup array from each EventType ordinal to a fixed case number, so switch code can
 * branch on an EventType by array index.
 */
package o

import com.galleza.lovemoons.link.presenter.EventType

// Maps EventType ordinals to switch case numbers
object EventTypeMapping {
    /**
     * The array has one slot per EventType constant. LINK_MSG through NOTHING get 1 to 5, and any
     * other constant keeps 0.
     */
    @JvmField
    val `$SwitchMap$com$galleza$lovemoons$link$presenter$EventType` = IntArray(EventType.values().size)

    init {
        `$SwitchMap$com$galleza$lovemoons$link$presenter$EventType`[EventType.LINK_MSG.ordinal] = 1
        `$SwitchMap$com$galleza$lovemoons$link$presenter$EventType`[EventType.STRING_MSG.ordinal] = 2
        `$SwitchMap$com$galleza$lovemoons$link$presenter$EventType`[EventType.RAW_STREAM_MESSAGE.ordinal] = 3
        `$SwitchMap$com$galleza$lovemoons$link$presenter$EventType`[EventType.HTTP_HEARTBEAT.ordinal] = 4
        `$SwitchMap$com$galleza$lovemoons$link$presenter$EventType`[EventType.NOTHING.ordinal] = 5
    }
}
