package common

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.SupportMediaType
import com.galleza.lovemoons.TimelineMediaPickDialog
import com.quavatro.ingkee.photoselector.album.PhotoInfo

/**
 * The photo picker of PhotoActionChooseDialog: photos from the album (the app's media picker, TimelineMediaPickDialog,
 * at most [maxCount]), or a shot of the camera (PhotoCapture) saved where the caller says; the callback gets them.
 * Cropping is not offered.
 */
object PhotoPicker {

    fun interface Callback {
        fun onPicked(photoList: List<@JvmSuppressWildcards PhotoInfo>?)
    }

    @JvmStatic
    fun pickPhotos(activity: Activity, crop: Boolean, ratio: Float, maxCount: Int, callback: Callback) = pick(activity, maxCount, callback)

    @JvmStatic
    fun pickFromAlbum(activity: Activity, maxCount: Int, pickCount: Int, callback: Callback) = pick(activity, maxCount, callback)

    @JvmStatic
    fun takePhoto(activity: Activity, saveUri: Uri, crop: Boolean, ratio: Float, callback: Callback) {
        PhotoCapture.takePhoto(activity, saveUri.path ?: "", crop, ratio) { path ->
            callback.onPicked(listOfNotNull(path?.let { PhotoInfo(it, System.currentTimeMillis().toString()) }))
        }
    }

    private fun pick(activity: Activity, maxCount: Int, callback: Callback) {
        val picker = arrayOfNulls<TimelineMediaPickDialog>(1)
        picker[0] = TimelineMediaPickDialog(activity as FragmentActivity, maxCount, SupportMediaType.IMAGE) { list, _ ->
            callback.onPicked(list.map { PhotoInfo(it.path, "") })
            picker[0]?.dismiss()
        }
        picker[0]?.showDialog()
    }
}

/** Whether the app holds a permission: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
object PermissionHelper {
    @JvmStatic
    fun check(context: android.content.Context, permission: String): Int =
        androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
}

/** A new file in the app's cache for a camera shot. */
object UriHelper {
    @JvmStatic
    fun newTempUri(): Uri = Uri.fromFile(java.io.File(o.AppContextHolder.getContext().cacheDir, "photo_${System.currentTimeMillis()}.jpg"))
}
