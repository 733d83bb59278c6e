package app

import com.quavatro.ingkee.base.utils.ProguardKeep

/** The upload server's answer to one file: its status and the uploaded file's URL (data). */
class UploadBean(private val status: String? = null, private val data: String? = null) : ProguardKeep {
    fun getStatus(): String? = status

    fun getData(): String? = data
}
