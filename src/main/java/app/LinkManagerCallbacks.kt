/*
 * Holds the glue between the link manager and its libraries. Lambda factories and an Rx action
 * adapt plain constructors and message handlers to the function types callers expect, and the
 * heartbeat callback feeds server results back into the manager's LiveData or onto the message
 * bus. The image classes sit on the Fresco pipeline: one writes a finished bitmap to a file, and
 * one turns a source image into a scaled, center-cropped, blurred copy. The classes share no
 * state; each acts only on what its constructor or callback receives.
 */
package app

import o.ApiResult
import common.LogFormatter as LogFormat
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData as ValueHolder
import android.graphics.Matrix
import android.graphics.PointF
import android.text.TextUtils
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.nativecode.NativeBlurFilter
import com.facebook.imagepipeline.request.BasePostprocessor
import com.galleza.lovemoons.link.model.HeartBeatBean
import com.galleza.lovemoons.link.model.LinkMessage
import com.galleza.lovemoons.link.model.VideoEndMessage
import com.quavatro.ingkee.logger.IKLog
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import okhttp3.internal.closeQuietly
import rx.functions.Action1
import java.io.File
import java.io.FileOutputStream

/**
 * Each invocation returns a new, empty holder, so callers never share one instance.
 */
object BooleanFactory : Lambda<ValueHolder<Boolean>>(0), Function0<ValueHolder<Boolean>> {
    override fun invoke(): ValueHolder<Boolean> = ValueHolder()
}

object LinkComponentFactory : Lambda<LinkComponent>(0), Function0<LinkComponent> {
    override fun invoke(): LinkComponent = LinkComponent()
}

/**
 * Adapts an Rx subscription of untyped items to a LinkMessage handler. The item is cast without a
 * check, so an item of another type throws ClassCastException, and a null item is dropped without
 * calling the action.
 */
class LinkMessageAction<T>(private val action: Function1<LinkMessage, Unit>) : Action1<T> {
    override fun call(o: T) {
        handle(o as LinkMessage?)
    }

    fun handle(message: LinkMessage?) {
        message?.let { action(it) }
    }
}

class ValueCallback(private val manager: LinkManager) : Lambda<Unit>(1),
        Function1<ApiResult<HeartBeatBean>, Unit> {
    override fun invoke(it: ApiResult<HeartBeatBean>) {
        when {
            it.isSuccess -> {
                // A successful response without data counts as unstable, because the fallback is
                // true.
                val unStability = it.data?.isUnStability() ?: true
                // The value is written only when it changes, so LiveData observers are not
                // notified again with the same value.
                if (unStability != manager.unstable.value) {
                    manager.unstable.value = unStability
                }
            }
            // Any other failed code is ignored. For this one, the server message, or an empty
            // string if it is absent, is wrapped in a VideoEndMessage and posted on the link
            // message bus.
            it.code() == 2609 ->
                FunctionRunnable.LinkMessageBus.instance
                        .post(VideoEndMessage(it.message
                                ?: ""))
        }
    }
}

class BitmapSaver(private val file: File) : BaseBitmapDataSubscriber() {
    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        IKLog.d(LogFormat.format(decode(byteArrayOf(), null, null, TextUtils.indexOf("", '0', 0, 0) + 128)))
    }

    override fun onNewResultImpl(bitmap: Bitmap?) {
        IKLog.d(LogFormat.format("${decode(byteArrayOf(), null, null, PointF.length(0.0F, 0.0F).compareTo(0.0F) + 127)}${bitmap?.width}x${bitmap?.height}"))
        // A null result writes nothing and leaves the file untouched. Otherwise the file is
        // overwritten with a JPEG at maximum quality.
        bitmap?.let {
            val fos = FileOutputStream(file)
            it.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.closeQuietly()
        }
    }

    private var table = charArrayOf()
    private var offset = 7
    private var flagA = true
    private var flagB = true
    /**
     * Builds a string as long as the chosen input array, reading that array from back to front.
     * Each element, shifted by base, indexes table, and offset is subtracted from the char found
     * there. flagB selects the byte input; otherwise flagA chooses chars over ints, and the arrays
     * not chosen may be null.
     */
    private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, base: Int): String {
        val result = if (flagB) {
            val len = bytes!!.size
            CharArray(len) {
                (table[bytes[len - 1 - it] + base].toInt() - offset).toChar()
            }
        } else if (!flagA) {
            val len = ints!!.size
            CharArray(len) {
                (table[ints[len - 1 - it] - base].toInt() - offset).toChar()
            }
        } else {
            val len = chars!!.size
            CharArray(len) {
                (table[chars[len - 1 - it].toInt() - base].toInt() - offset).toChar()
            }
        }
        return String(result)
    }
}

class BlurPostprocessor(private val boxWidth: Int, private val boxHeight: Int) : BasePostprocessor() {
    override fun process(sourceBitmap: Bitmap?, bitmapFactory: PlatformBitmapFactory?): CloseableReference<Bitmap> {
        if (sourceBitmap != null) {
            val bw = sourceBitmap.width
            val bh = sourceBitmap.height
            // Worked case: with bw=100, bh=200, boxWidth=50 and boxHeight=40, the test is 5000 >
            // 8000, which is false, so scaleW = 40/100 = 0.4 and the scaled size is 40x80.
            val scaleW = if (bw * boxWidth > bh * boxHeight) boxWidth * 1F / bh else boxHeight * 1F / bw
            val (sw, sh) = (bw * scaleW).toInt() to (bh * scaleW).toInt()
            // Offsets are in source pixels and take half the overflow on each side, so the crop is
            // centered. With the numbers above, x = 0 and y = (80-50)/0.4/2 = 37, which gives a
            // 100x126 source region that scales to about 40x50.
            val (x, y) = ((sw - boxHeight) / scaleW / 2).toInt() to ((sh - boxWidth) / scaleW / 2).toInt()
            var target: CloseableReference<Bitmap>? = null
            if (bitmapFactory != null) {
                target = bitmapFactory.createBitmap(sourceBitmap, x, y, bw - x * 2, bh - y * 2,
                        Matrix().apply {
                            setScale(scaleW, scaleW)
                        }, false)
                // The blur runs in place on the newly created bitmap, not on sourceBitmap.
                target?.let { process(it.get()) }
            }
            target?.apply {
                return this
            }
        }

        // Reached when the source or the factory is null, or when createBitmap returned null; the
        // base class then handles the image.
        return super.process(sourceBitmap, bitmapFactory)
    }

    override fun process(bitmap: Bitmap?) {
        bitmap?.apply {
            // Six iterations with a blur radius of 6.
            NativeBlurFilter.iterativeBoxBlur(this, 6, 6)
        }
    }
}
