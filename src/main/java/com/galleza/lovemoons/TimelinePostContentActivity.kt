/*
 * Shows one timeline post full screen. Starter packs a TimelineContent and a start index into an
 * Intent, and onCreate reads them back under the same CONTENT_KEY and INDEX_KEY. onCreate finishes
 * the screen when the content is missing, or when a video post has no usable URL, which it also
 * reports. Otherwise it stores the content and posts refreshContent to the decor view, which then
 * calls showContent. showContent shows a photo gallery for type 0 or a one-item video gallery for
 * type 1. The companion counters are static state shared by every instance, and nearly every
 * method rewrites them.
 */
package com.galleza.lovemoons

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils

import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.bean.TimelineContent

import o.CharCipher
import o.ErrorReporter
import o.PhotoGallery
import o.SwipeBackHost
import o.VideoGallery

class TimelinePostContentActivity : BaseActivity(), SwipeBackHost.Callback {
    companion object {
        private var keyOffset: Int = 24704
        private var byteKey: ByteArray? = null
        private var indexBase: Int = 6588100
        // Control-flow counters; counterA stays even and counterB odd.
        private var counterB: Int = 1
        private var counterA: Int = 0
        private var shortKey: ShortArray = ShortArray(0)
        private var seed: Int = 1741869668

        // The extras' keys are hidden strings whose tables are empty in this tree (both sides' decoders would read
        // past them, and the two keys would be one): the Launcher and the screen share these, made from the types.
        internal val CONTENT_KEY: String = TimelineContent::class.java.name
        /**
         * INDEX_KEY is CONTENT_KEY plus "#" and the name of the primitive int class, giving for
         * example "com.galleza.lovemoons.bean.TimelineContent#int", so the index extra never
         * overwrites the content extra.
         */
        internal val INDEX_KEY: String = CONTENT_KEY + "#" + Int::class.java.name

        @JvmStatic
        fun refreshContent(activity: TimelinePostContentActivity) {
            val step = counterA + 101
            counterB = step % 128
            activity.showContent()
            if (step % 2 == 0) {
                (null as Array<Any>?)!!.size
            }
        }

        // Rebuilds an encoded string from the key tables.
        private fun decode(mask: Byte, index: Int, shift: Short, mod: Int, count: Int): String {
            // When both tables are empty, the result is just the decimal text of index, and no
            // counter is touched.
            if (byteKey == null && shortKey.isEmpty()) return index.toString() // the tables are empty: a string made from the arguments
            val result = StringBuilder()

            // A computed length of exactly -1 means the real length is stored in the table at
            // indexBase + index.
            var length = count + keyOffset
            val fromTable: Boolean
            if (length == -1) {
                counterB = (counterA + 89) % 128
                fromTable = true
            } else {
                counterA = (counterB + 39) % 128
                fromTable = false
            }
            // The byte table takes precedence over the short table whenever it is non-null, and
            // the same choice is made again for every character below.
            if (fromTable) {
                val bytes = byteKey
                if (bytes != null) {
                    length = (bytes[indexBase + index] + keyOffset).toByte().toInt()
                    counterB = (counterA + 61) % 128
                } else {
                    length = (shortKey[indexBase + index] + keyOffset).toShort().toInt()
                }
            }

            // A zero or negative length skips the loop and yields an empty string.
            if (length > 0) {
                val step = counterB + 77
                counterA = step % 128
                var indexVal =
                    if (step % 2 != 0) {
                        (index shr length) % 5 - indexBase
                    } else {
                        index + length - 2 + indexBase
                    }
                if (fromTable) {
                    indexVal += 1
                }

                // The first character comes only from mod + seed; the table is consulted only for
                // the characters after it.
                var cur = (mod + seed).toChar()
                result.append(cur)

                // Each further character is the previous one plus (table value + shift) xor mask,
                // reading the table backwards from indexVal. For example, a previous code of 100
                // and an xor result of 5 give a next code of 105.
                for (i in 1 until length) {
                    counterB = (counterA + 3) % 128
                    val bytes = byteKey
                    val value =
                        if (bytes != null) {
                            (bytes[indexVal] + shift).toByte().toInt()
                        } else {
                            (shortKey[indexVal] + shift).toShort().toInt()
                        }
                    indexVal--
                    cur = (cur.code + (value xor mask.toInt())).toChar()
                    result.append(cur)
                }
            }
            return result.toString()
        }
    }

    /**
     * This is set in onCreate before showContent is posted, and early finishes return before that
     * post, so showContent never sees it unset.
     */
    lateinit var content: TimelineContent

    /**
     * The answer comes entirely from SwipeBackHost.Helper for this activity.
     */
    override fun isSwipeBackEnabled(): Boolean {
        counterB = (counterA + 3) % 128
        val wrappedWithSwipeable = SwipeBackHost.Helper.isEnabled(this)
        counterB = (counterA + 113) % 128
        return wrappedWithSwipeable
    }

    /**
     * Swipe-back setup is delegated to SwipeBackHost.Helper with this activity as the host.
     */
    override fun prepareSwipeBack() {
        val step = counterA + 79
        counterB = step % 128
        SwipeBackHost.Helper.prepare(this)
        if (step % 2 == 0) {
            93 / 0
        }
        val step2 = counterA + 125
        counterB = step2 % 128
        if (step2 % 2 == 0) {
            (null as Array<Any>?)!!.size
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one Starter.start writes. A missing or wrong extra yields null
        // and closes the screen immediately.
        val contentArg: TimelineContent? = intent.getParcelableExtra<TimelineContent>(CONTENT_KEY)
        if (contentArg == null) {
            finish()
            return
        }

        // Only video posts (type 1) are checked for a URL here; photo posts go straight through.
        if (contentArg.type == 1) {
            val videoContent = contentArg.video
            val url: String?
            if (videoContent != null) {
                counterB = (counterA + 51) % 128
                url = videoContent.url
            } else {
                url = null
            }

            // A null video or a null URL is handled the same way as a blank URL.
            val urlBlank: Boolean
            if (url != null) {
                val step = counterA + 125
                counterB = step % 128
                if (step % 2 != 0) {
                    urlBlank = url.isBlank()
                } else {
                    val blank = url.isBlank()
                    (null as TimelinePostContentActivity?)!!.hashCode()
                    urlBlank = blank
                }
            } else {
                urlBlank = true
            }

            // The screen reports the problem and closes instead of showing an empty video player.
            if (urlBlank) {
                ErrorReporter.report(
                    decode(
                        (applicationInfo.targetSdkVersion - 59).toByte(),
                        resources.getString(R.string.hms_bindfaildlg_message).substring(0, 4).codePointAt(2)
                            - 6588101,
                        (Color.argb(0, 0, 0, 0) + 57).toShort(),
                        resources.getString(R.string.status_bar_notification_info_overflow).substring(0, 4)
                            .codePointAt(3) - 1741843743,
                        resources.getString(R.string.abc_prepend_shortcut_label).substring(0, 5).length - 24710
                    ).intern()
                )
                finish()
                counterB = (counterA + 67) % 128
                return
            }
        }
        // The view is built later through a post to the decor view, so showContent runs after
        // onCreate returns.
        content = contentArg
        window.decorView.post {
            refreshContent(this@TimelinePostContentActivity)
        }
    }

    private fun showContent() {
        val step = counterA + 77
        counterB = step % 128
        // The posted runnable may run after finish or destroy, so those states are checked before
        // any view is created.
        if (isFinishing) {
            return
        }
        val step2 = counterB + 29
        counterA = step2 % 128
        if (step2 % 2 != 0) {
            val destroyed = isDestroyed
            (null as TimelinePostContentActivity?)!!.hashCode()
            if (destroyed) {
                return
            }
        } else if (isDestroyed) {
            return
        }

        // Type 0 is photos and type 1 is video; any other type leaves the screen without a content
        // view.
        when (content.type) {
            0 -> {
                // The index defaults to 0 when Starter was not given one.
                val index = intent.getIntExtra(INDEX_KEY, 0)
                val imageView = TimelineContentImageView(this)
                val images = content.images
                val galleryItems =
                    if (images != null) {
                        images.map { img ->
                            val item = PhotoGallery.PhotoItem()
                            item.imageUrl = img.url
                            // The tag is the URL's hashCode as text, so two images with the same
                            // URL get the same tag.
                            item.tag = img.url.hashCode().toString()
                            item
                        }
                    } else {
                        emptyList()
                    }
                // Null images give an empty list, while the start index from the intent is still
                // passed on as given.
                imageView.setData(galleryItems, index)
                setContentView(imageView)
            }

            1 -> {
                val videoView = TimelineContentVideoView(this)
                val video = content.video
                val videoItems =
                    if (video != null) {
                        val videoItem = VideoGallery.VideoItem()
                        videoItem.setUrl(video.url)
                        videoItem.setCover(video.cover)
                        listOf(videoItem)
                    } else {
                        emptyList()
                    }
                // A video post holds at most one item, so playback always starts at position 0.
                videoView.setData(videoItems, 0)
                setContentView(videoView)
                counterA = (counterB + 109) % 128
            }

            else -> Unit
        }
    }

    /**
     * The result depends only on the parity of the shared counter, so it can change between calls.
     */
    override fun isDarkFont(): Boolean {
        val step = counterA + 13
        counterB = step % 128
        val dark = step % 2 == 0
        counterB = (counterA + 27) % 128
        return dark
    }

    /**
     * As in isDarkFont, the result follows the parity of the shared counter rather than the
     * content.
     */
    override fun isStatusBarColorTransparent(): Boolean {
        val step = counterB + 37
        counterA = step % 128
        val transparent = step % 2 == 0
        counterB = (counterA + 123) % 128
        return transparent
    }

    /**
     * Starter launches the screen. which is the photo position to open first and defaults to 0.
     */
    class Starter(
        private val context: Context,
        private val content: TimelineContent,
        private val which: Int = 0
    ) {

        companion object {
            private var key0: Char = '\u0000'
            private var key1: Char = '\u0000'
            private var key2: Char = '\u0000'
            private var key3: Char = '\u0000'
            private var counterA: Int = 0
            private var counterB: Int = 1

            /**
             * The keys are set once when the class loads, before decodeChars can run.
             */
            init {
                initKeys()
                val step = counterB + 55
                counterA = step % 128
                if (step % 2 != 0) {
                    25 / 0
                }
            }

            @JvmStatic
            internal fun initKeys() {
                key3 = '\ub70c'
                key2 = '\uc1a0'
                key0 = '\u8f7e'
                key1 = '\u667c'
            }

            // Decrypts the encoded characters two at a time; the first decoded char holds the length.
            private fun decodeChars(encoded: CharArray): String {
                val step = counterA + 109
                counterB = step % 128
                val decodedArray = CharArray(encoded.size)
                val block = CharArray(2)
                var i = 0
                // Characters are decrypted in pairs, so the array must have an even length or
                // encoded[i + 1] goes out of bounds.
                while (i < encoded.size) {
                    val step2 = counterA + 73
                    counterB = step2 % 128
                    block[0] = encoded[i]
                    block[1] = encoded[i + 1]
                    CharCipher.decrypt(block, key0, key1, key2, key3)
                    decodedArray[i] = block[0]
                    decodedArray[i + 1] = block[1]
                    i += 2
                    val step3 = counterB + 69
                    counterA = step3 % 128
                }
                // The first decoded character's code must not exceed size - 1, or the String
                // constructor throws.
                return String(decodedArray, 1, decodedArray[0].code)
            }
        }

        fun start() {
            val i = Intent(context, TimelinePostContentActivity::class.java)
            i.putExtra(CONTENT_KEY, content)
            i.putExtra(INDEX_KEY, which)
            // An Application context has no task of its own, so the activity must be started in a
            // new task.
            if (context is Application) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                counterA = (counterB + 109) % 128
            }
            context.startActivity(i)
            counterA = (counterB + 37) % 128
        }
    }
}
