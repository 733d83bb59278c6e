package common

/** The local image files that have been uploaded (the verification screen's photos, UploadImagesWorkAsyncInvoke). */
object UploadedImages {

    private val paths = HashSet<String>()

    fun onUploaded(path: String) {
        synchronized(paths) { paths.add(path) }
    }
}
