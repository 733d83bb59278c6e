package com.galleza.lovemoons.link.presenter

/** The kinds of link events that o/EventTypeMapping numbers for its switch: the constants it names, in its order. */
enum class EventType {
    LINK_MSG,
    STRING_MSG,
    RAW_STREAM_MESSAGE,
    HTTP_HEARTBEAT,
    NOTHING
}
