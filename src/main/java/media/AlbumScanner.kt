package media

import android.content.Context
import com.galleza.lovemoons.util.MediaType
import common.MediaScanner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import o.PhotoEntry
import o.VideoEntry

/**
 * The device's folders (common.MediaScanner) as albums of media entries, the album's id its folder's path:
 * [scanAlbums] gives each folder's first [count] items, [rescanAlbums] the rest of them.
 */
object AlbumScanner {

    fun scanAlbums(context: Context, count: Int): Flow<List<MediaAlbum>> = flow { emit(albums(context) { it.take(count) }) }

    fun rescanAlbums(context: Context, count: Int): Flow<List<MediaAlbum>> = flow { emit(albums(context) { it.drop(count) }) }

    private fun albums(context: Context, part: (List<o.PostMedia>) -> List<o.PostMedia>): List<MediaAlbum> =
            MediaScanner.scanFolders(context).map { folder ->
                MediaAlbum(folder.path, part(folder.mediaList).mapTo(ArrayList<MediaEntry>()) {
                    if (it.type == MediaType.VIDEO) VideoEntry(it.path, it.path, "", folder.path, folder.name, cover = it.path)
                    else PhotoEntry(it.path, it.path, "", folder.path, folder.name)
                })
            }
}
