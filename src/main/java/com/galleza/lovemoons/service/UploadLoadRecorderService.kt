package com.galleza.lovemoons.service

/** The greeting recordings (o/MessageFirstHelloAdapter lists them); the service that uploads and loads them is in no file. */
class UploadLoadRecorderService {

    /** One recording: its title, id and the voice's URL. */
    data class RecorderListBean(val sound_record_id: Int, val title: String, val voice_url: String)
}
