package o

import media.MediaEntry

class onStopNestedScroll(
    id: String,
    path: String,
    dateAdd: String,
    albumId: String,
    albumName: String,

    val displayName: String? = null,

    val duration: Int = -1,

    var cover: String = ""
) : MediaEntry(
    id,
    path,
    dateAdd,
    albumId,
    albumName
) {

    override fun getUrl(): String {
        return cover
    }

}
