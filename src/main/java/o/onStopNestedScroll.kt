package o

import media.MediaEntry as offsetChildByInset

class onStopNestedScroll(
    id: String,
    path: String,
    dateAdd: String,
    albumId: String,
    albumName: String,

    val displayName: String? = null,

    val duration: Int = -1,

    var cover: String = ""
) : offsetChildByInset(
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
