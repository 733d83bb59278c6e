package com.galleza.lovemoons.link.track

/** One log of the stream pusher, as o.TrackReporter.createTrack turns it into a push track. */
class SDKLogEntity {
    var streamid: String = ""
    var stream_type: String = ""
    var server_ip: String = ""
    var timestamp: Long = 0L
    var bitrate: Int = 0
    var encoder: Int = 0
    var connect: Int = 0
    var resolution: String = ""
    var domain: String = ""
    var fps: String = ""
    var delaytime: String = ""
    var capturefps: String = ""
    var exposure_value: Float = 0f
    var exposure_point: String = ""
    var custom: String = ""
}
