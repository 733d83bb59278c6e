/*
 * Shows a bottom dialog that inflates a lottery layout, plays an SVGA animation in it and closes
 * from an icon. initView inflates the layout first, then starts the parse and attaches click
 * listeners, so every view lookup runs against an inflated layout. The parse callback and both
 * listeners hold the dialog and reach views through getRootLayout(). A close click that passes the
 * fast-click check dismisses the dialog inside a main-thread coroutine handed to JobBinder with
 * the view.
 */
package com.galleza.lovemoons.lottery

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.BottomBaseDialog
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import util.ClickGuard as ClickChecker
import util.JobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 抽奖动画弹窗（SVGA 动画 + 关闭图标）。
 */
class LotteryDialog(act: FragmentActivity, val url: String) : BottomBaseDialog(act) {
    /**
     * Created once per dialog from the activity and used by loadAnimation.
     */
    private val svgaParser = SVGAParser(act)

    /**
     * Inflation must come first; otherwise the findViewById calls in bindClicks and SvgaCallback
     * would find no views.
     */
    override fun initView(layout: FrameLayout) {
        View.inflate(context, R.layout.dialog_lottery, layout)
        loadAnimation()
        bindClicks()
    }

    private fun loadAnimation() {
        svgaParser.parse("", SvgaCallback(dialog = this))
    }




    private fun bindClicks() {
        // 仅 SVGA 点击 + 关闭图标

        val svgaView = getRootLayout().findViewById<SVGAImageView>(R.id.lotterySVGA)
        svgaView.setOnClickListener(SvgaClickListener(dialog = this))
        val close = getRootLayout().findViewById<ImageView>(R.id.lotteryClose)

        close.setOnClickListener(CloseListener(dialog = this))
    }

    private class SvgaClickListener( private val dialog: LotteryDialog): View.OnClickListener{
        override fun onClick(v: View) {
            if (!ClickChecker.isFastClick(v)) {
                val job = GlobalScope.launch(Dispatchers.Main) {
                }
                JobBinder.bindToView(job, v)
            }
        }

    }


    private class SvgaCallback(private val dialog: LotteryDialog) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            // If lotterySVGA is not found, the parsed video is dropped without playing.
            dialog.getRootLayout().findViewById<SVGAImageView>(R.id.lotterySVGA)?.let { view ->
                view.setVideoItem(videoItem)
                // Called after setVideoItem, so the view has a video to play.
                view.startAnimation()
            }
        }

        override fun onError() = Unit
    }

    private class CloseListener(private val dialog: LotteryDialog) : View.OnClickListener{
        override fun onClick(v: View) {
            // Only when isFastClick returns false is a dismiss launched; other taps do nothing.
            if (!ClickChecker.isFastClick(v)) {
                val job = GlobalScope.launch(Dispatchers.Main) {
                    dialog.dismiss()
                }
                // Passes the launched job to JobBinder together with the clicked close icon.
                JobBinder.bindToView(job, v)
            }
        }

    }
}
