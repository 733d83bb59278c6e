package com.galleza.lovemoons

import common.MediaFolder
import common.MediaScanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.NestedScrollView

// Keys handed to the string decoder below, in call order.
private const val DECODE_KEY_FIRST = '\u8d92'
private const val DECODE_KEY_SECOND = '\u3bfd'
private const val DECODE_KEY_THIRD = '\ub568'
private const val DECODE_KEY_FOURTH = '\u53c4'

/**
 * Loads the device media into folders, puts a folder holding every item in front
 * and refreshes the dialog on the main thread.
 */
internal fun TimelineMediaPickDialog.scannerMedia(scope: CoroutineScope) {
    scope.launch(Dispatchers.IO) {
        val fragmentActivity = activity ?: return@launch
        mediaFolders.addAll(MediaScanner.scanFolders(fragmentActivity))
        if (fragmentActivity.isFinishing || fragmentActivity.isDestroyed) return@launch
        if (view == null) return@launch

        // Every item of every folder, in folder order.
        val allMedia = mediaFolders.map { it.mediaList }.flatten()
        val allFolder = MediaFolder(
            decodeString(charArrayOf()),
            decodeString(charArrayOf()),
            allMedia.size,
            allMedia
        )
        mediaFolders.add(0, allFolder)

        launch(Dispatchers.Main) { updateFolderViews() }
        if (selectFirstOnLoad) {
            launch(Dispatchers.Main) { selectFirstFolder() }
        }
    }.invokeOnCompletion {
        scope.launch(Dispatchers.Main) { onScanFinished() }
    }
}

/** Decodes the input two chars at a time; the first decoded char holds the length of the text. */
private fun decodeString(chars: CharArray): String {
    if (chars.isEmpty()) return String(chars) // its table is not in the tree
    val decoded = CharArray(chars.size)
    val pair = CharArray(2)
    var i = 0
    while (i < chars.size) {
        pair[0] = chars[i]
        pair[1] = chars[i + 1]
        NestedScrollView.getNum(pair, DECODE_KEY_FIRST, DECODE_KEY_SECOND, DECODE_KEY_THIRD, DECODE_KEY_FOURTH)
        decoded[i] = pair[0]
        decoded[i + 1] = pair[1]
        i += 2
    }
    return String(decoded, 1, decoded[0].code)
}
