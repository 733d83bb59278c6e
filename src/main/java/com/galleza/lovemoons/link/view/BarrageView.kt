/*
 * Shows one line of text at a time and slides it from past the right edge to fully off the left
 * edge, moving to the next string in the list every six seconds and looping. setBarrages replaces
 * the list, cancels any cycle already held in the composite subscription, and starts a new Rx
 * stream that pairs each string with a six-second tick. On each tick, on the main thread, the view
 * sets the text, lays out its single child using the width recorded in onLayout, and runs a linear
 * translate animation. Detaching from the window clears the subscriptions, which also stops the
 * animation.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.galleza.lovemoons.R
import com.quavatro.ingkee.network.http.DefaultSubscriber
import util.dp
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

internal class BarrageView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * This is the only child, inflated from the layout. All measuring, layout and animation act on
     * it directly.
     */
    private val barrageText: TextView
    /**
     * Set by onLayout and read by startScroll as the child's starting x. A tick that fires before
     * the first layout therefore starts the text at x 0.
     */
    private var viewWidth = 0

    init {
        // The 35dp bottom padding is added to the measured height in every branch of onMeasure.
        setPadding(0, 0, 0, 35.dp)
        barrageText = ViewGroup.inflate(context, R.layout.item_calling_barrage,
                this).findViewById<TextView>(R.id.barrageView)
    }


    /**
     * The child is not placed here, because startScroll lays it out on every tick. This method
     * only records the width when the bounds change.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (changed) viewWidth = Math.abs(r - l)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The child gets an unbounded width, so long text measures to its full length rather than
        // wrapping at the view's width.
        val width = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // The height is always the child's height plus the vertical padding. In EXACTLY mode the
        // given height only caps the child, so the view can report less height than its parent
        // asked for.
        val heightSize = when (heightMode) {
            MeasureSpec.EXACTLY -> {
                barrageText.measure(width, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
                paddingTop + barrageText.measuredHeight + paddingBottom
            }
            MeasureSpec.AT_MOST -> {
                barrageText.measure(width, heightMeasureSpec)
                paddingTop + barrageText.measuredHeight + paddingBottom
            }
            else -> {
                barrageText.measure(width, MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED))
                paddingTop + barrageText.measuredHeight + paddingBottom
            }
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize)
    }
    /**
     * The view keeps its own list. setBarrages copies the caller's elements into it.
     */
    private val barrages = ArrayList<String>()

    private val composite: CompositeSubscription by lazy { CompositeSubscription() }

    /**
     * Clearing first makes sure only one cycle runs. An empty list stops the scrolling, but the
     * last text stays in place.
     */
    fun setBarrages(barrages: List<String>) {
        this.barrages.clear()
        this.barrages.addAll(barrages)
        if (subscriptions().hasSubscriptions()) subscriptions().clear()
        startScroll()
    }

    private fun startScroll() {
        if (barrages.isEmpty()) return

        // zip waits for both sources, so the ticks at 0, 6000 and 12000 ms set the pace. For the
        // list a, b the order is a at 0s, b at 6s, then a again at 12s.
        val subscribe = Observable.zip(Observable.from(barrages).repeat(Long.MAX_VALUE),
                Observable.interval(0, 1000 * 6, TimeUnit.MILLISECONDS),
                { s, _ -> s })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { s ->
                    barrageText.clearAnimation()
                    barrageText.text = s
                    // Passing 0 for both specs means UNSPECIFIED, which gives the text its natural
                    // size.
                    barrageText.measure(0, 0)
                    // Putting the left edge at viewWidth starts the text just outside the right
                    // edge.
                    barrageText.layout(this@BarrageView.viewWidth, 0,
                            this@BarrageView.viewWidth + barrageText.measuredWidth,
                            barrageText.measuredHeight)

                    // The distance covers the view width plus the text width, so the text ends
                    // fully past the left edge. For example, with a 1000px view and 300px text,
                    // the text starts at x 1000, moves by -1300 and ends spanning -300 to 0.
                    val translationX = -(this@BarrageView.viewWidth + barrageText.measuredWidth).toFloat()
                    val animation = TranslateAnimation(Animation.ABSOLUTE,
                            0f,
                            Animation.ABSOLUTE,
                            translationX,
                            Animation.ABSOLUTE,
                            0f,
                            Animation.ABSOLUTE,
                            0f)
                    // The duration equals the tick interval, so each pass finishes just as the
                    // next string starts.
                    animation.duration = 1000 * 6

                    animation.interpolator = LinearInterpolator()
                    barrageText.startAnimation(animation)
                }.doOnUnsubscribe {
                    // This runs when clear() unsubscribes the stream, and it stops the current
                    // pass at once.
                    barrageText.clearAnimation()
                }.subscribe(DefaultSubscriber(decodeString(byteArrayOf(), null, null,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 127).intern()))
        subscriptions().add(subscribe)
    }

    /**
     * Clearing here ends the endless interval stream, which would otherwise keep ticking after the
     * view is gone.
     */
    override fun onDetachedFromWindow() {
        if (subscriptions().hasSubscriptions()) {
            subscriptions().clear()
        }
        super.onDetachedFromWindow()
    }

    private fun subscriptions(): CompositeSubscription {
        return composite
    }

    companion object {
        private val charOffset = 184
        private val decodeFromChars = true
        private val charTable = charArrayOf()
        private val decodeFromBytes = true

        // Rebuilds an encoded string by looking its characters up, in reverse order, in the char table
        private fun decodeString(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, key: Int): String {
            if (decodeFromBytes) {
                val length = bytes!!.size
                val result = CharArray(length)
                for (index in 0 until length) {
                    result[index] = charTable[bytes[length - 1 - index] + key] - charOffset
                }
                return String(result)
            }
            if (!decodeFromChars) {
                val length = ints!!.size
                val result = CharArray(length)
                for (index in 0 until length) {
                    result[index] = charTable[ints[length - 1 - index] - key] - charOffset
                }
                return String(result)
            }
            val length = chars!!.size
            val result = CharArray(length)
            for (index in 0 until length) {
                result[index] = charTable[chars[length - 1 - index].toInt() - key] - charOffset
            }
            return String(result)
        }
    }
}
