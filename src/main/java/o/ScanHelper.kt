package o

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

/** A media store query as the scan loaders (ImageScanLoader, VideoScanLoader) build it: its columns and its conditions. */
class ScanQuery(private val uri: Uri) {
    private var columns: Array<String>? = null
    private val conditions = ArrayList<Pair<String, String?>>()

    fun columns(names: Array<String>) {
        columns = names
    }

    /** A row is kept when any of the column / value pairs matches. */
    fun where(vararg pairs: Pair<String, String?>) {
        conditions.addAll(pairs)
    }

    fun build(): Request = Request(uri, columns,
            conditions.takeIf { it.isNotEmpty() }?.joinToString(" OR ") { it.first + " = ?" },
            conditions.takeIf { it.isNotEmpty() }?.map { it.second.orEmpty() }?.toTypedArray())

    class Request(val uri: Uri, val columns: Array<String>?, val selection: String?, val selectionArgs: Array<String>?)
}

/** The scan loaders' media store columns and cursor reads. */
object ScanHelper {

    fun imageColumns(): Array<String> = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED)

    fun videoColumns(): Array<String> = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE)

    fun thumbnailColumns(): Array<String> = arrayOf(MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID)

    /** The picture types the image scan keeps. */
    fun firstImageArg(): String = "image/jpeg"

    fun secondImageArg(): String = "image/png"

    fun thirdImageArg(): String = "image/jpg"

    fun query(context: Context, request: ScanQuery.Request): Cursor? =
            context.contentResolver.query(request.uri, request.columns, request.selection, request.selectionArgs, null)

    /** The named column's text in the cursor's row; null when the cursor has no such column. */
    fun getString(cursor: Cursor, column: String): String? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0) null else cursor.getString(index)
    }

    fun parseInt(text: String): Int = text.toIntOrNull() ?: 0
}
