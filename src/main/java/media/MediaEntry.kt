package media

/**
 * One picture or video of the device's media store, as the album code holds it (o/PhotoEntry, o/VideoEntry
 * for videos, media/MediaAlbum). [getUrl] is what a list shows for the entry: the file
 * itself, unless a kind of entry has a cover of its own.
 */
open class MediaEntry(
    val id: String,
    path: String,
    val dateAdd: String,
    val albumId: String,
    val albumName: String
) {
    protected val filePath: String = path

    open fun getPath(): String = filePath

    open fun getUrl(): String = getPath()
}
