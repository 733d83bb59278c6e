package o

import com.galleza.lovemoons.util.MediaType

/** A picked photo or video: its file ([path]), the address it shows from ([url]), its name and a tag telling it apart. */
data class PostMedia(
    val path: String,
    val type: MediaType,
    val name: String = java.io.File(path).nameWithoutExtension,
    val tag: String = path.hashCode().toString(),
    val url: String = path
)
