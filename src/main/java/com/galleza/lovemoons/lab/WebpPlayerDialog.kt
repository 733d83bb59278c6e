/*
 * Shows a centered, cancelable dialog holding an animated image view sized from the screen width,
 * where taps toggle playback between pausing and resuming. The activity given to the secondary
 * constructor supplies the fragment manager used by showDialog. onViewCreated builds the animator
 * from a resource name that includes the package name, and onStart, which runs after it, sizes the
 * window and calls jumpToFrame, so the animator must exist by then. A local pausedFrame, captured
 * by the click listener, carries the stop position into the next resume.
 */
package com.galleza.lovemoons.lab

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.galleza.lovemoons.R
import util.ClickGuard as ClickUtil
import util.DisplayUtils as DensityUtil
import util.DisplayUtils as ScreenUtil
import o.AnimatedImageController as WebpAnimator

class WebpPlayerDialog() : DialogFragment() {
    private var host: FragmentActivity? = null

    /** Shown over [activity]; the system recreates it through the no-argument constructor. */
    constructor(activity: FragmentActivity) : this() {
        host = activity
    }

    fun showDialog() {
        // The class name serves as the fragment tag.
        this.show(host!!.supportFragmentManager, WebpPlayerDialog::class.java.name)
    }

    override fun dismiss() {
        // Returns early when the fragment is not attached; otherwise state loss is allowed, so
        // dismissal still works after the host has saved its state.
        if (!isAdded) {
            return
        }
        dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        setUpWindow(dialog)
        animationDrawable.jumpToFrame()
    }

    lateinit var animationDrawable: WebpAnimator

    /**
     * Width is the screen width minus 60 dp, and height is twice that; for example, a 1080 px
     * screen where 60 dp gives 180 px yields 900 px by 1800 px.
     */
    private fun setUpWindow(dialog: Dialog?) {
        val window = dialog?.window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        val attr = window.attributes
        attr.gravity = Gravity.CENTER
        val unit = 60
        val w = ScreenUtil.getScreenWidth(window.context) - DensityUtil.dpToPx(unit)
        attr.width = w
        attr.height = w * 2
        attr.dimAmount = 0.6f
        window.attributes = attr
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.IkBottomSheetDialog)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            attributes?.type = 1999
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.webp_player_dialog, container, false)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val packName = requireActivity().packageName
        val res = "${decode(charArrayOf())}$packName${decode(charArrayOf())}"
        val v = view.findViewById<SimpleDraweeView>(R.id.webp_player)
        // Stored in the lateinit field that onStart and the click listener both read.
        animationDrawable = WebpAnimator(v, res, false)
        // Frame at which playback was paused, used to resume from the same place
        var pausedFrame = 0
        v.setOnClickListener { btn ->
            if (ClickUtil.isFastClick(btn)) {
                return@setOnClickListener
            }
            if (animationDrawable.isRunning()) {
                // The value stopAnimation returns is passed to jumpToFrame on the next tap.
                pausedFrame = animationDrawable.stopAnimation()
            } else {
                animationDrawable.jumpToFrame(pausedFrame)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally saves no state
    }

    companion object {
        private const val decodeKey: Long = -6181200484261116334
    }

    // Each char after the first is XORed with its index times the first char and with the key
    private fun decode(cs: CharArray): String {
        if (cs.isEmpty()) return String(cs)
        val k = cs[0].code
        var result = ""
        for (i in 1 until cs.size) {
            // The XOR runs in Long so that all 64 bits of the key apply before the result is cut
            // to Int and then to a 16-bit char.
            result += (cs[i].code.toLong() xor (k * i).toLong() xor decodeKey).toInt().toChar().toString()
        }
        return result
    }
}
