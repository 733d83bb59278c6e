/*
 * Shows a bottom share sheet for shareParams, with one button per share target plus cancel and
 * QR-code entries. Every button click is first checked with ClickGuard.isFast. It then launches a
 * main-thread coroutine bound to the clicked view that closes the sheet, shares through the global
 * share client, or builds a QR code. QR work runs on the IO dispatcher, caches a PNG at qrPath,
 * and then opens the nested QRCodeDialog on the main thread. Views are looked up lazily from
 * getRootLayout, so none may be touched before initView has inflated the layout.
 */
package com.quavatro.ingkee.common.widget.view

import common.LogFormatter as LogText
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galleza.common.ui.dialog.IkAlertDialog
import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.BottomBaseDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.quavatro.ingkee.base.share.core.ShareTarget
import com.quavatro.ingkee.base.share.core.shareparam.ShareImage
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.quavatro.ingkee.logger.IKLog
import support.ShareClients
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.EnumMap
import java.util.HashMap
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import support.FileDirs
import support.FileNames
import support.FileUtils
import o.IndexCallback
import support.MediaSaver
import support.ScreenUtil
import support.ShareClient
import support.ShareContent
import support.ShareParams
import o.ToastUtils as ToastUtil
import util.JobBinder as ViewJobs

/**
 * 分享弹窗
 */
class SoulmatchShareDialog(act: FragmentActivity, val shareParams: ShareParams) : BottomBaseDialog(act) {

    /**
     * Resolved on first access. initView inflates the layout before reading this and the other
     * lazy views, and that order must be kept.
     */
    private val titleView: TextView by lazy { getRootLayout().findViewById<TextView>(R.id.inviteTitle) }

    private val cancelView: TextView by lazy { getRootLayout().findViewById<TextView>(R.id.inviteCancel) }

    private val qqView: LinearLayout by lazy { getRootLayout().findViewById<LinearLayout>(R.id.inviteWithQQ) }

    private val qzoneView: LinearLayout by lazy { getRootLayout().findViewById<LinearLayout>(R.id.inviteWithQZone) }

    private val wechatView: LinearLayout by lazy { getRootLayout().findViewById<LinearLayout>(R.id.inviteWithWechat) }

    private val momentView: LinearLayout by lazy { getRootLayout().findViewById<LinearLayout>(R.id.inviteWithMoment) }

    private val clipboardView: LinearLayout by lazy { getRootLayout().findViewById<LinearLayout>(R.id.inviteWithClipboard) }

    private val qrView: LinearLayout by lazy { getRootLayout().findViewById<LinearLayout>(R.id.inviteWithQR) }

    /**
     * Created on the first findCachedViewById call and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Encodes shareParams.desc as a QR_SIZE-square PNG, or reuses an existing file at qrPath. It
     * then shows QRCodeDialog, or a failure toast, and closes this sheet either way.
     */
    private fun genQRCode() {
        val job = GlobalScope.launch(Dispatchers.IO) {
            try {
                // The file name depends only on desc, so a second tap with the same desc skips
                // encoding entirely.
                if (!FileUtils.exists(qrPath)) {
                    val writer = QRCodeWriter()
                    val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
                    hints[EncodeHintType.CHARACTER_SET] = "utf-8"
                    // A margin of 0 means the matrix has no blank border, so the code fills the
                    // whole bitmap.
                    hints[EncodeHintType.MARGIN] = 0
                    val matrix = writer.encode(
                        shareParams.desc,
                        BarcodeFormat.QR_CODE,
                        QR_SIZE,
                        QR_SIZE,
                        hints
                    )
                    // Row-major layout: pixel (i, j) goes to j * QR_SIZE + i. For example, i = 3
                    // and j = 1 gives 1 * 402 + 3 = 405.
                    val pixels = IntArray(QR_SIZE * QR_SIZE)
                    for (j in 0 until QR_SIZE) {
                        for (i in 0 until QR_SIZE) {
                            // The matrix is indexed as (x, y), so i is the column and j is the
                            // row.
                            if (matrix[i, j]) {
                                pixels[j * QR_SIZE + i] = Color.BLACK
                            } else {
                                pixels[j * QR_SIZE + i] = Color.WHITE
                            }
                        }
                    }
                    val bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888)
                    bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE)
                    try {
                        val saved = BufferedOutputStream(FileOutputStream(qrPath)).use {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                        }
                        // If compress reports failure, the partial file is removed. Otherwise the
                        // exists check would reuse a broken PNG on later taps.
                        if (!saved) {
                            File(qrPath).delete()
                        }
                    } catch (e: Exception) {
                        // Removes the partial file, then rethrows to the outer catch. The outer
                        // catch swallows the error, so control still reaches the main-thread step.
                        File(qrPath).delete()
                        throw e
                    }
                }
                IKLog.d(LogText.wrap("path=$qrPath"))
            } catch (e: Exception) {
                // ignore
            }
            // Success is judged only by whether the file exists, so any encoding or writing error
            // ends in the toast branch.
            GlobalScope.launch(Dispatchers.Main) {
                if (FileUtils.exists(qrPath)) {
                    // The callback dismisses this share sheet when the QR dialog reports an index
                    // change.
                    QRCodeDialog(qrPath, getHostActivity(), object : IndexCallback {
                        override fun onIndexChanged(index: Int) {
                            dismiss()
                        }
                    }).showDialog()
                } else {
                    ToastUtil.show("邀请码生成失败")
                }
                // Going through the cancel button reuses its ClickGuard check and closeDialog path
                // instead of calling closeDialog directly.
                cancelView.performClick()
            }
        }
        // Ties the IO job to this dialog's lifecycle through ViewJobs.
        ViewJobs.bindToLifecycle(job, this)
    }

    override fun initView(parent: FrameLayout) {
        View.inflate(parent.context, R.layout.dialog_invite_user, parent)
        // A listener on the container makes it clickable, so taps on empty areas are consumed
        // there. The launched coroutine body does nothing.
        parent.setOnClickListener { v ->
            if (ClickGuard.isFast(v)) {
                return@setOnClickListener
            }

            val scope = GlobalScope.launch(Dispatchers.Main) {
                // forbidden click
            }
            ViewJobs.bindToView(scope, v)
        }

        val subtitle = shareParams.subtitle
        // A null or blank subtitle hides the title. Otherwise only the text is set and visibility
        // is left as it is.
        if (subtitle.isNullOrBlank()) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = subtitle
        }

        // Every button below follows the same pattern: return early if ClickGuard.isFast reports
        // true, else launch on Main and bind the job to the clicked view.
        cancelView.setOnClickListener { v ->
            if (ClickGuard.isFast(v)) {
                return@setOnClickListener
            }

            val scope = GlobalScope.launch(Dispatchers.Main) {
                closeDialog()
            }
            ViewJobs.bindToView(scope, v)
        }

        qqView.setOnClickListener { v ->
            if (ClickGuard.isFast(v)) {
                return@setOnClickListener
            }

            val scope = GlobalScope.launch(Dispatchers.Main) {
                shareTo(ShareTarget.QQ)
            }
            ViewJobs.bindToView(scope, v)
        }

        qzoneView.setOnClickListener { v ->
            if (ClickGuard.isFast(v)) {
                return@setOnClickListener
            }

            val scope = GlobalScope.launch(Dispatchers.Main) {
                shareTo(ShareTarget.QZONE)
            }
            ViewJobs.bindToView(scope, v)
        }

        wechatView.setOnClickListener { v ->
            if (ClickGuard.isFast(v)) {
                return@setOnClickListener
            }

            val scope = GlobalScope.launch(Dispatchers.Main) {
                shareTo(ShareTarget.WEIXIN)
            }
            ViewJobs.bindToView(scope, v)
        }

        momentView.setOnClickListener { v ->
            if (ClickGuard.isFast(v)) {
                return@setOnClickListener
            }

            val scope = GlobalScope.launch(Dispatchers.Main) {
                shareTo(ShareTarget.WEIXIN_MONMENT)
            }
            ViewJobs.bindToView(scope, v)
        }

        // Copy-link goes through the same share client as the social targets. Only its success
        // handling differs, in shareTo.
        clipboardView.setOnClickListener { v ->
            if (ClickGuard.isFast(v)) {
                return@setOnClickListener
            }


            val scope = GlobalScope.launch(Dispatchers.Main) {
                shareTo(ShareTarget.COPY_LINK)
            }
            ViewJobs.bindToView(scope, v)
        }

        // genQRCode is started from the main coroutine and launches its own IO job, so this
        // coroutine finishes immediately.
        qrView.setOnClickListener { v ->
            if (ClickGuard.isFast(v)) {
                return@setOnClickListener
            }


            val scope = GlobalScope.launch(Dispatchers.Main) {
                genQRCode()
            }
            ViewJobs.bindToView(scope, v)
        }
    }

    /**
     * Builds one ShareContent from url, title, desc and image, and hands it with the target to the
     * global share client. The listener then closes the sheet on completion and reports the
     * result.
     */
    private fun shareTo(shareTarget: ShareTarget) {
        val shareContent = ShareContent(shareParams.url, shareParams.title, shareParams.desc)
        shareContent.image = ShareImage(shareParams.image)
        ShareClients.getGlobalShareClient().share(
            getHostActivity(),
            shareTarget,
            shareContent,
            object : ShareClient.ShareListener {
                override fun onShareComplete(target: ShareTarget) {
                    // Closes the sheet through the cancel button's listener, the same way
                    // genQRCode does.
                    cancelView.performClick()
                }

                override fun onShareResult(target: ShareTarget, i: Int, e: Throwable?) {
                    IKLog.d(LogText.wrap("type=$target, code=$i, error=$e"))
                    // 200 means success, 201 cancel and 202 failure. Any other code is only
                    // logged.
                    when (i) {
                        200 -> {
                            // Tests the target passed to shareTo, not the target given to the
                            // callback.
                            if (shareTarget == ShareTarget.COPY_LINK) {
                                IkAlertDialog.Builder(getHostActivity())
                                    .setMessage("复制成功！\n赶快发送给朋友下载赚钱吧～", Gravity.CENTER)
                                    .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, _ ->
                                        dialog.dismiss()
                                    }).show()
                            } else {
                                ToastUtil.show("分享成功")
                            }
                        }
                        201 -> ToastUtil.show("分享取消")
                        202 -> ToastUtil.show("分享失败")
                    }
                }
            }
        )
    }

    /**
     * Returns a cached view when present. On a miss it searches under view and caches only
     * non-null results, so a missing id is looked up again on every call.
     */
    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        return viewCache?.get(id) ?: view?.findViewById<View>(id)?.also { viewCache?.put(id, it) }
    }

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    /**
     * The cache is cleared after the view is destroyed, so a recreated view never gets views from
     * the old hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    companion object {
        /**
         * Side length in pixels of both the encoded matrix and the bitmap.
         */
        private const val QR_SIZE = 402

    }

    /**
     * Computed once per dialog. It lives in the cache directory and is named after the sanitized
     * desc, so dialogs with the same desc share one file.
     */
    private val qrPath: String by lazy {
        File(FileDirs.cacheDir(), "${FileNames.sanitize(shareParams.desc)}.png").absolutePath
    }

    /**
     * Shows the PNG at path, with close and save buttons. The listener is passed on to
     * BottomBaseDialog, which is how the share sheet learns to dismiss itself.
     */
    class QRCodeDialog(private val path: String, act: FragmentActivity, listener: IndexCallback) : BottomBaseDialog(act, listener) {
        private val qrImage: SafetySimpleDraweeView by lazy { getRootLayout().findViewById<SafetySimpleDraweeView>(R.id.qrCode) }
        private val saveView: FrameLayout by lazy { getRootLayout().findViewById<FrameLayout>(R.id.qrSave) }
        private val closeView: ImageView by lazy { getRootLayout().findViewById<ImageView>(R.id.qrClose) }

        private var viewCache: HashMap<Int, View?>? = null

        override fun initView(parent: FrameLayout) {
            View.inflate(parent.context, R.layout.dialog_qrcode, parent)
            qrImage.setImageURI("file://$path")

            closeView.setOnClickListener { v ->
                if (ClickGuard.isFast(v)) {
                    return@setOnClickListener
                }

                val scope = GlobalScope.launch(Dispatchers.Main) {
                    closeDialog()
                }
                ViewJobs.bindToView(scope, v)
            }
            saveView.setOnClickListener { v ->
                if (ClickGuard.isFast(v)) {
                    return@setOnClickListener
                }

                val scope = GlobalScope.launch(Dispatchers.Main) {
                    saveQr()
                }
                ViewJobs.bindToView(scope, v)
            }
        }

        private fun saveQr() {
            // The dialog is closed before the image is saved. The toast then shows without any
            // result from MediaSaver being checked.
            closeView.performClick()
            MediaSaver.saveImage(context, path)
            ToastUtil.show("邀请码已保存至系统相册")
        }

        override fun useCustomWindow(): Boolean = true

        /**
         * Replaces the default window setup because useCustomWindow returns true. The window is
         * centered with a 0.6 dim behind it.
         */
        override fun setupWindow(dialog: Dialog) {
            dialog.window?.let { window ->
                window.decorView.setPadding(0, 0, 0, 0)
                window.attributes.apply {
                    gravity = Gravity.CENTER
                    dimAmount = 0.6f
                    val screenWidth = ScreenUtil.width(window.context)
                    val screenHeight = ScreenUtil.height(window.context)
                    // Width takes the shorter screen side and height the longer, whatever the
                    // orientation. For example, 2340x1080 in landscape still gives width 1080 and
                    // height 2340.
                    width = min(screenWidth, screenHeight)
                    height = max(screenWidth, screenHeight)
                    // Assigning attributes back to the window is what applies the changed fields.
                    window.attributes = this
                }
            }
        }

        /**
         * Both enter and exit use no_anim, so the dialog appears and disappears without the base
         * dialog's transitions.
         */
        override fun exitAnimation(): Animation {
            return AnimationUtils.loadAnimation(context, R.anim.no_anim)
        }

        override fun enterAnimation(): Animation {
            return AnimationUtils.loadAnimation(context, R.anim.no_anim)
        }

        /**
         * Touching outside does not dismiss, so only the close or save buttons end the dialog.
         */
        override fun dismissOnTouchOutside(): Boolean = false

        /**
         * Same caching rule as the outer dialog, with a separate map for this dialog.
         */
        override fun findCachedViewById(id: Int): View? {
            if (viewCache == null) {
                viewCache = hashMapOf()
            }
            return viewCache?.get(id) ?: view?.findViewById<View>(id)?.also { viewCache?.put(id, it) }
        }

        override fun clearFindViewByIdCache() {
            viewCache?.clear()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            clearFindViewByIdCache()
        }
    }
}
