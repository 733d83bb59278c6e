package common

import o.PostMedia

/** A folder of the device's media (MediaScanner): its name, its path, how many items it holds and the items. */
class MediaFolder(val name: String, val path: String, val count: Int, val mediaList: List<PostMedia>)
