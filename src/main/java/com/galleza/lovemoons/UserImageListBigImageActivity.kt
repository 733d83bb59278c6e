/*
 * Shows a timeline post's media full screen. The content object comes from the intent, and the
 * activity finishes at once when it is absent. Once the content is present, rendering is posted to
 * the decor view, and the post's type picks a video view or an image gallery that opens at the
 * index extra. Launcher builds that intent with the same two keys. The top-level helpers turn
 * arrays into strings using file-level mutable state.
 */
package com.galleza.lovemoons

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.telephony.PhoneNumberUtils
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.bean.TimelineContent
import o.PhotoGallery
import o.SwipeBackHost
import o.VideoGallery

class UserImageListBigImageActivity : BaseActivity(), SwipeBackHost.Callback {
    // the extras' keys are hidden strings with empty tables here: this screen shares TimelinePostContentActivity's keys
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is missing, the elvis branch calls finish() and content is never set, so
        // nothing may read content on that path.
        intent.getParcelableExtra<TimelineContent>(TimelinePostContentActivity.CONTENT_KEY)?.also {
            content = it
            // Posting runs showContent after onCreate returns, by which time the activity may
            // already be finishing, hence the guard on the first line of showContent.
            window.decorView.post {
                showContent()
            }
        } ?: finish()
    }

    override fun isStatusBarColorTransparent(): Boolean {
        return true
    }

    override fun isDarkFont(): Boolean {
        return false
    }

    lateinit var content: TimelineContent

    private fun showContent() {
        if (isFinishing || isDestroyed) return
        // Only types 0 and 1 call setContentView; any other type leaves the window without a
        // content view.
        when (content.type) {
            1 -> {
                TimelineContentVideoView(this).also { view ->
                    view.setData(content.video?.let {
                        listOf(VideoGallery.VideoItem().apply {
                            setUrl(it.url)
                            setCover(it.cover)
                        })
                    } ?: emptyList(), 0)
                }.also {
                    setContentView(it)
                }
            }
            0 -> {
                // The index falls back to 0 when absent and is not checked against the image count
                // here.
                val which = intent.getIntExtra(TimelinePostContentActivity.INDEX_KEY, 0)
                TimelineContentImageView(this).also { view ->
                    view.setData(
                            (content.images?.map {
                                PhotoGallery.PhotoItem().apply {
                                    imageUrl = it.url
                                    // The tag is the URL's hash, so two images with the same URL
                                    // get the same tag.
                                    tag = it.url.hashCode().toString()
                                }
                            } ?: emptyList()), which)
                }.also {
                    setContentView(it)
                }
            }
        }
    }

    class Launcher(private val context: Context, private val content: TimelineContent, private val which: Int) {
        fun start() {
            Intent(context, UserImageListBigImageActivity::class.java).apply {
                putExtra(TimelinePostContentActivity.CONTENT_KEY, content)
                putExtra(TimelinePostContentActivity.INDEX_KEY, which)
                // An Application context has no task to start into, so Android requires
                // FLAG_ACTIVITY_NEW_TASK there.
                if (context is Application) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.also {
                context.startActivity(it)
            }
        }

        companion object
    }
}

/**
 * Both decodeString overloads read these values, so changing any one of them changes every string
 * they return.
 */
private var charOffset = 287
private var decodeBytes = true
private var decodeChars = true
private var charTable = charArrayOf()
private var keyShift = 124

/** Decodes an obfuscated string through [charTable]; the flags select which source array is read. */
private fun decodeString(bytes: ByteArray?, chars: CharArray?, indices: IntArray?, base: Int): String {
    // The source is read back to front, so with three items result[0] comes from the last one. The
    // byte path adds base to form the table index, while the char and int paths subtract it.
    val table = charTable
    if (!decodeBytes) {
        if (!decodeChars) {
            val length = indices!!.size
            val result = CharArray(length)
            for (index in 0 until length) {
                result[index] = table[indices[length - 1 - index] - base] - charOffset
            }
            return String(result)
        }
        val length = chars!!.size
        val result = CharArray(length)
        for (index in 0 until length) {
            result[index] = table[chars[length - 1 - index].code - base] - charOffset
        }
        return String(result)
    }
    val length = bytes!!.size
    val result = CharArray(length)
    for (index in 0 until length) {
        result[index] = table[bytes[length - 1 - index] + base] - charOffset
    }
    return String(result)
}

/** Decodes an obfuscated string by shifting, rotating and optionally reversing its characters. */
private fun decodeString(rotation: Int, data: CharArray, length: Int, reverse: Boolean, shift: Int): String {
    var decoded = CharArray(length)
    for (index in 0 until length) {
        // Each character is moved by shift minus keyShift, so a shift of 124 leaves it unchanged.
        decoded[index] = data[index] + shift - keyShift
    }
    // This rotates left. For length 5 and rotation 2, abcde becomes cdeab. A rotation larger than
    // length makes arraycopy throw.
    if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(decoded, 0, copy, 0, length)
        val tail = length - rotation
        System.arraycopy(copy, 0, decoded, tail, rotation)
        System.arraycopy(copy, rotation, decoded, 0, tail)
    }
    // Reversal runs after rotation, so swapping the two steps changes the output.
    if (reverse) {
        val reversed = CharArray(length)
        for (index in 0 until length) {
            reversed[index] = decoded[length - index - 1]
        }
        decoded = reversed
    }
    return String(decoded)
}
