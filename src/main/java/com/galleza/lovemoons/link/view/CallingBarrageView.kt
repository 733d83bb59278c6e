/*
 * Stacks two BarrageView rows vertically and splits a list of barrage texts between them by index
 * parity. setBarrages replaces the stored texts, cancels any running schedule and starts a new
 * one, which pairs each row with a two-second interval tick and hands it its share on the main
 * thread. The subscription lives in a composite that is cleared when the view leaves the window.
 */
package com.galleza.lovemoons.link.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout

import com.quavatro.ingkee.network.http.DefaultSubscriber

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.subscriptions.CompositeSubscription

class CallingBarrageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?
        = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        private var stringKey = -318700141008649117L
        private var stringTable: CharArray = charArrayOf()
    }
    private val barrageViews = ArrayList<BarrageView>()
    /**
     * Refilled in place on each setBarrages call; startBarrages reads it later when each tick
     * fires.
     */
    private var barrageTexts = ArrayList<String>()
    private val composite: CompositeSubscription by lazy { CompositeSubscription() }

    init {
        orientation = VERTICAL
        // The row count must match the modulus 2 used in startBarrages, or some rows get no texts.
        repeat(2) {
            val barrageView = BarrageView(context, attrs, defStyleAttr)
            barrageViews.add(barrageView)
            addView(barrageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                    .WRAP_CONTENT))
        }
    }

    /**
     * @param barrages 弹幕列表
     */
    fun setBarrages(barrages: List<String>) {
        this.barrageTexts.clear()
        this.barrageTexts.addAll(barrages)

        // Clearing first stops an older schedule from delivering stale lists after the new ones.
        if (composite.hasSubscriptions()) composite.clear()
        startBarrages()
    }

    private fun startBarrages() {
        // An empty list starts nothing, so the rows keep whatever texts they had before.
        if (this.barrageTexts.isEmpty()) return
        // Each view shows the barrages whose index has the view's position as remainder, one view every 2 seconds
        val disposable = Observable.zip(Observable.from(barrageViews), Observable.interval(0,
        2, TimeUnit.SECONDS), Func2<BarrageView, Long, Pair<BarrageView, List<String>>> { t1, _ ->
            val inx = barrageViews.indexOf(t1)
            // For ["a","b","c"], row 0 (index 0) gets a and c, and row 1 gets b.
            t1 to barrageTexts.filterIndexed { index, _ -> index % 2 ==
                    inx }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext { it.first.setBarrages(it.second) }
                .subscribe(DefaultSubscriber(
                        decode(7 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), 18 - Color.blue(0),
                                (View.MeasureSpec.makeMeasureSpec(0, 0) + 15259).toChar()).intern()))
        composite.add(disposable)
    }

    override fun onDetachedFromWindow() {
        // Unsubscribes pending ticks so no rows are updated after detaching.
        if (composite.hasSubscriptions()) composite.clear()
        super.onDetachedFromWindow()
    }

    // Decodes a string from the encoded character table
    private fun decode(offset: Int, length: Int, mask: Char): String {
        // the table is empty in this tree: a string made from the arguments stands in for it
        if (stringTable.isEmpty()) return "[$offset,$length,${mask.code}]"
        val ks = CharArray(length)
        repeat(length) {
            // Each character is XORed with the key times its position and with the mask; offset
            // plus length must stay within the table.
            ks[it] = (stringTable[offset + it].toLong() xor (stringKey * it.toLong()) xor mask.toLong()).toInt().toChar()
        }
        return String(ks)
    }

}
