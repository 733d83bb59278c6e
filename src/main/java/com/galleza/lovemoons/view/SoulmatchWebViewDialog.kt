/*
 * Shows a dialog that hosts a web page set up by WebDialogSettings, which supplies the URL,
 * height, title text and whether a title bar is shown. initView wires the inflated web view to
 * clients that report page titles back through changeTitleListener, registers the dialog as its JS
 * listener and sets the root height. onDialogShow then loads the URL unless checkLottery returns
 * true. Back presses step through the page history before falling back to the base dialog, and
 * jsClosePage dismisses the dialog. On dismiss the web view is cleared, paused and destroyed.
 */
package com.galleza.lovemoons.view

import android.os.Build
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.galleza.lovemoons.R
import com.quavatro.ingkee.common.widget.webkit.bridge.InkeJsLoginModel

import common.DialogWebChromeClient
import common.DialogWebViewClient
import o.IndexCallback
import common.LivePreInfoModel
import common.RightButtonModel
import o.WebDialogSettings
import common.ShareInfoModel
import common.ShareRedPocketImageInfoModel
import common.TopTitleModel
import common.WXEmpowerModel
import common.WebJsListener
import common.WebTitleListener

class SoulmatchWebViewDialog(
    activity: FragmentActivity,
    private val settings: WebDialogSettings,
    callback: IndexCallback? = null,
) : BottomBaseDialog(activity, callback), WebJsListener {

    /**
     * Both the view client and the chrome client from initView share this listener; a title that
     * arrives while the dialog is hidden, or when settings.showTitle is false, is dropped.
     */
    private val changeTitleListener = object : WebTitleListener {
        override fun onReceivedTitle(title: String?) {
            if (isShowing && settings.showTitle) {
                window.findViewById<TextView>(R.id.tvWebTitle)?.text = title
            }
        }
    }

    /**
     * Each step looks up R.id.webView again; WebViewLongClickListener replaces the default
     * long-press handling.
     */
    override fun initView(layout: FrameLayout) {
        val content = View.inflate(context, R.layout.dialog_web_activity_detail, layout)
        content.findViewById<com.quavatro.ingkee.common.widget.webkit.InKeWebView>(R.id.webView)
            .webViewClient =
            DialogWebViewClient(activity, changeTitleListener, "")
        content.findViewById<com.quavatro.ingkee.common.widget.webkit.InKeWebView>(R.id.webView)
            .webChromeClient = DialogWebChromeClient(activity, changeTitleListener)
        content.findViewById<com.quavatro.ingkee.common.widget.webkit.InKeWebView>(R.id.webView)
            .setJsListener(this)

        content.findViewById<com.quavatro.ingkee.common.widget.webkit.InKeWebView>(R.id.webView)
            .setLongClickable(true)
        content.findViewById<com.quavatro.ingkee.common.widget.webkit.InKeWebView>(R.id.webView)
            .setOnLongClickListener(
                WebViewLongClickListener()
            )
        // The root takes the parent's full width and settings.height as its height, replacing the
        // inflated layout's params.
        layout.findViewById<ConstraintLayout>(R.id.webDialogRootLayout).layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                settings.height,
            )
        // When showTitle is false the title view is hidden; otherwise it shows settings.title
        // until the page reports a title of its own.
        if (!settings.showTitle) {
            layout.findViewById<TextView>(R.id.tvWebTitle)?.visibility = View.GONE
        } else {
            layout.findViewById<TextView>(R.id.tvWebTitle)?.visibility = View.VISIBLE
            layout.findViewById<TextView>(R.id.tvWebTitle)?.text = settings.title
        }
    }

    /**
     * Returns true after stepping one page back; only a hidden dialog, a missing view or an empty
     * history hands the press to the base handler.
     */
    override fun onBackPressed(): Boolean {
        if (isShowing) {
            val webView =
                window.findViewById<com.quavatro.ingkee.common.widget.webkit.InKeWebView>(R.id.webView)
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun jsClosePage() {
        dismiss()
    }

    /**
     * When checkLottery returns true, both the URL load and super.onDialogShow are skipped;
     * otherwise settings.url loads again on every show.
     */
    override fun onDialogShow() {
        if (checkLottery()) return
        if (isShowing) {
            window.findViewById<com.quavatro.ingkee.common.widget.webkit.InKeWebView>(R.id.webView)
                .loadUrl(settings.url)
        }
        super.onDialogShow()
    }

    /**
     * Teardown runs after the base dismiss handling, and only if isShowing is still true at that
     * point.
     */
    override fun onDialogDismiss() {
        super.onDialogDismiss()

        setActive(false)
        if (isShowing) {
            val webView =
                window.findViewById<com.quavatro.ingkee.common.widget.webkit.InKeWebView>(R.id.webView)
            // The view's state is cleared first and only then paused and destroyed, because a
            // destroyed WebView must not be called again.
            if (webView != null) {
                webView.loadUrl(decodeString(intArrayOf(), !PhoneNumberUtils.is12Key('0'), byteArrayOf()).intern())
                webView.clearAnimation()
                webView.clearChildFocus(webView)
                webView.clearDisappearingChildren()
                webView.clearFocus()
                webView.clearFormData()
                webView.clearHistory()
                webView.clearMatches()
                // clearSslPreferences is skipped only on the KITKAT API level.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
                    webView.clearSslPreferences()
                }
                webView.clearView()
                webView.onPause()
                webView.destroy()
            }
        }
    }

    /**
     * Character table that decodeString copies its slices from.
     */
    private val encoded = charArrayOf()

    // Rebuilds a string from a slice of the encoded character table.
    private fun decodeString(indices: IntArray, flag: Boolean, bytes: ByteArray?): String {
        // indices is read by position as start, length, mode and shift, so it needs four entries
        // and start+length must fit inside encoded.
        val start = indices[0]
        val length = indices[1]
        val mode = indices[2]
        val shift = indices[3]
        var cs = CharArray(length)
        System.arraycopy(encoded, start, cs, 0, length)
        // Each output char is twice the input code, plus one where the byte is 1, minus the
        // previous output char (zero at first); for example, codes 50 and 60 with bytes 1 and 0
        // give 101, then 120-101=19.
        if (bytes != null) {
            val cs1 = CharArray(length)
            var c = 0.toChar()
            for (i in 0 until length) {
                cs1[i] = if (bytes[i].toInt() == 1) {
                    (((cs[i].code shl 1) + 1) - c.code).toChar()
                } else {
                    ((cs[i].code shl 1) - c.code).toChar()
                }
                c = cs1[i]
            }
            cs = cs1
        }
        // Rotates left by shift; for example, with length 5 and shift 2, abcde becomes cdeab.
        if (shift > 0) {
            val cs1 = CharArray(length)
            System.arraycopy(cs, 0, cs1, 0, length)
            val i9 = length - shift
            System.arraycopy(cs1, 0, cs, i9, shift)
            System.arraycopy(cs1, shift, cs, 0, i9)
        }
        // Reverses the whole array; the call in onDialogDismiss passes !is12Key('0'), which is
        // false because '0' is a keypad digit.
        if (flag) {
            val cs1 = CharArray(length)
            for (i in 0 until length) {
                cs1[i] = cs[length - i - 1]
            }
            cs = cs1
        }
        // mode is subtracted from every char code as the last step, after the byte step, the
        // rotation and the reversal.
        if (mode > 0) {
            for (i in 0 until length) {
                cs[i] = (cs[i].code - mode).toChar()
            }
        }
        return String(cs)
    }

    /**
     * These JS callbacks forward to WebJsListener's own bodies, and the super<WebJsListener>
     * qualifier names the interface as the target.
     */
    override fun followAnchor() {
        super<WebJsListener>.followAnchor()
    }

    override fun jsLogin(model: InkeJsLoginModel) {
        super<WebJsListener>.jsLogin(model)
    }

    override fun setRightButton(button: RightButtonModel) {
        super<WebJsListener>.setRightButton(button)
    }

    override fun setShareRedPocketImageInfo(imageInfo: ShareRedPocketImageInfoModel) {
        super<WebJsListener>.setShareRedPocketImageInfo(imageInfo)
    }

    override fun setShareInfo(shareInfo: ShareInfoModel) {
        super<WebJsListener>.setShareInfo(shareInfo)
    }

    override fun updateLivePreInfo(info: LivePreInfoModel) {
        super<WebJsListener>.updateLivePreInfo(info)
    }

    override fun setWXEmpowerModel(model: WXEmpowerModel) {
        super<WebJsListener>.setWXEmpowerModel(model)
    }

    override fun setTopTitle(title: TopTitleModel) {
        super<WebJsListener>.setTopTitle(title)
    }

    override fun isFeatureEnabled() = true
}
