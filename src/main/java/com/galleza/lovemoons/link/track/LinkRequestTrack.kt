package com.galleza.lovemoons.link.track

/**
 * The track bean of one link request's outcome (app/LiveValueTrackAction): the request's id, its room, its
 * result (1 went through, 4 failed), where it came from, its type and an extra note.
 */
class LinkRequestTrack(
    val requestId: Int,
    val live: String?,
    val result: Int,
    val sourceType: Int,
    val type: Int,
    val extra: String?
) : LinkTrack
