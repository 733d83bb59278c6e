/*
 * Queries the media store for image and video file paths, wraps each as a PostMedia of its type
 * and groups them by parent directory into MediaFolder entries. Within a folder images come before
 * videos, each kind newest first, because groupBy keeps the order of the joined list.
 */
package common

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.galleza.lovemoons.util.MediaType
import o.PostMedia
import java.io.File

/** Reads the device's media store: its photos, then its videos, each newest first, by the folder that holds them. */
object MediaScanner {

    fun scanFolders(context: Context): List<MediaFolder> =
            (scan(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaType.IMAGE) +
                    scan(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaType.VIDEO))
                    .groupBy { File(it.path).parent.orEmpty() }
                    .map { (path, items) -> MediaFolder(File(path).name, path, items.size, items) }

    private fun scan(context: Context, uri: Uri, type: MediaType): List<PostMedia> {
        // A null cursor gives an empty list, and use closes the cursor even if reading throws.
        val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA),
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC") ?: return emptyList()
        return cursor.use { c ->
            val list = ArrayList<PostMedia>()
            // Rows whose path is null are skipped.
            while (c.moveToNext()) c.getString(0)?.let { list.add(PostMedia(it, type)) }
            list
        }
    }
}
