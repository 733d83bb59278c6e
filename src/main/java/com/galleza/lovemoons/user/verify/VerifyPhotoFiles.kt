package com.galleza.lovemoons.user.verify

import android.graphics.BitmapFactory
import common.Md5Utils
import o.AppContext
import java.io.File
import java.security.MessageDigest

/** Whether a path names a file that is there (the verification screens' photos and cached portrait). */
object FileChecker {
    fun exists(path: String?): Boolean = !path.isNullOrBlank() && File(path).isFile
}

/** Where a new verification photo is saved: a fresh file in the app's cache. */
object PhotoPathHelper {
    fun newPhotoPath(): String =
        File(AppContext.getContext().cacheDir, "verify_${System.nanoTime()}.jpg").absolutePath
}

/** The cache file name of a portrait URL: the URL's MD5 in hex. */
object UrlHasher {
    fun hash(url: String): String =
        Md5Utils.toHex(MessageDigest.getInstance("MD5").digest(url.toByteArray()))
}

/**
 * Whether the photo at [path] can be sent for verification: the file is there and decodes as an image with a size.
 * [type] (0 the portrait, 1 the verification photo) and [strict] are what the screens pass; the check is the same.
 */
@Suppress("UNUSED_PARAMETER")
fun checkImage(path: String?, type: Int, strict: Boolean = true): Boolean {
    if (!FileChecker.exists(path)) return false
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    return bounds.outWidth > 0 && bounds.outHeight > 0
}
