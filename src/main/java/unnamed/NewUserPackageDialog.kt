/*
 * Centered dialog announcing the new-user free allowance. The three counts passed in are shown
 * after fixed labels for messages, voice calls and video calls, and only the number is colored.
 * The action button only dismisses the dialog. Fast repeat taps are dropped, and the coroutine
 * doing the dismiss is bound to the tapped view through JobViewBinder.
 */
package unnamed

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.BottomBaseDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.ClickGuard as FastClickChecker
import util.JobBinder as JobViewBinder

/**
 * Counts are printed with toString exactly as given, so zero or negative values appear unchanged.
 */
class NewUserPackageDialog(
    activity: FragmentActivity,
    private val freeMsgCount: Int,
    private val freeAudioCount: Int,
    private val freeVideoCount: Int
) : BottomBaseDialog(activity) {

    override fun initView(parent: FrameLayout) {
        View.inflate(context, R.layout.dialog_new_user_package, parent)

        // The number gets its own span from 0 to its length before being appended to the label, so
        // the label stays uncolored; for example, freeMsgCount 5 shows 免费消息*5 with only 5 in
        // #FF7982.
        SpannableString(freeMsgCount.toString()).also { spannableString ->
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF7982")), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            parent.findViewById<TextView>(R.id.txtFreeMsgCount).text = SpannableStringBuilder("免费消息*").append(spannableString)
        }
        // Same pattern for the voice and video counts, each written into its own TextView id.
        SpannableString(freeAudioCount.toString()).also { spannableString ->
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF7982")), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            parent.findViewById<TextView>(R.id.txtFreeVoiceCount).text = SpannableStringBuilder("免费语音通话*").append(spannableString)
        }
        SpannableString(freeVideoCount.toString()).also { spannableString ->
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF7982")), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            parent.findViewById<TextView>(R.id.txtFreeVideoCount).text = SpannableStringBuilder("免费视频通话*").append(spannableString)
        }

        parent.findViewById<TextView>(R.id.txtAction).setOnClickListener { view ->
            if (FastClickChecker.isFastClick(view)) {
                return@setOnClickListener
            }
            // dismiss runs in a coroutine on Dispatchers.Main, so it is dispatched after the click
            // handler returns rather than during it.
            val job = GlobalScope.launch(Dispatchers.Main) {
                dismiss()
            }
            JobViewBinder.bindToView(job, view)
        }
    }

    /**
     * Enter and exit both use the same no_anim resource, as in NewAuthenticationDialog.
     */
    override fun enterAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.no_anim)
    }

    override fun exitAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.no_anim)
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
