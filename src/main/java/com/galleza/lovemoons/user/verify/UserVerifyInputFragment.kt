/*
 * Runs a verification screen with two photo slots, a portrait on the left and a verify photo on
 * the right, whose paths live in a UserVerifyModel and are redrawn by LiveData observers. Tapping
 * a slot opens a photo screen through TintActivity; tapping verify runs uploadImagesAsync, which
 * uploads only existing local files through UploadImagesWork and then, by way of
 * uploadImagesResult and postUploadResult, sends both paths to UserApi.authenticate. The fail4001
 * and fail4002 labels, the error line and lastError form one error state, set by showError and
 * cleared per slot by showFieldError. The uploading flag refuses a second submit until
 * postUploadResult or setUploading resets it.
 */
package com.galleza.lovemoons.user.verify

import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.telephony.cdma.CdmaCellLocation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.bean.UserVerifyParam
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.galleza.lovemoons.view.TimelineTitleBar
import com.galleza.lovemoons.voice.widget.UploadProgressDialog
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.quavatro.ingkee.photoselector.album.PhotoInfo
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.network.http.DefaultSubscriber
import o.AppDataProvider
import android.text.style.ImageSpan as IconSpan
import common.LogFormatter
import app.AppViewModels
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam
import o.ToastUtils as ToastHelper
import o.UserApi
import o.XorCipher
import util.bind
import util.dpToPx as dp
import o.request
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.android.schedulers.AndroidSchedulers

class UserVerifyInputFragment : BaseFragment() {
    /**
     * Set when a submit starts; while true, uploadImagesAsync only shows a toast, so every branch
     * that ends a submit must set it back to false.
     */
    private var uploading: Boolean = false
    /**
     * Last code passed to showError; showFieldError reads it so that a combined 4003 state is not
     * replaced by a single-slot hint.
     */
    private var lastError: Int = 0

    /**
     * Read once on first use and kept for the fragment's lifetime, so later changes in
     * AppDataProvider's cached user are not seen here.
     */
    private val user: UserModelEntity? by lazy { AppDataProvider.instance.cachedUserEntity() }

    /**
     * These getters look the view up on every access through requireView, so they throw when the
     * fragment has no view, for example after onDestroyView.
     */
    private val portraitLeft: SafetySimpleDraweeView get() = requireView().findViewById(R.id.portraitLeft)
    private val portraitRight: SafetySimpleDraweeView get() = requireView().findViewById(R.id.portraitRight)
    private val fail4001: TextView get() = requireView().findViewById(R.id.fail4001)
    private val fail4002: TextView get() = requireView().findViewById(R.id.fail4002)
    private val error: TextView get() = requireView().findViewById(R.id.error)

    /**
     * Assigned in onViewCreated only when activity is non-null; onBackPressed checks isInitialized
     * before touching it.
     */
    lateinit var model: UserVerifyModel

    /** The photos the screen sends (the model's portrait and verify), as UploadImagesWorkAsyncInvoke reads them. */
    val qualifications: UserVerifyModel get() = model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_verify_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model comes from AppViewModels for the host activity, and its portrait, verify and
        // stage fields carry the screen's state.
        activity?.let { activity ->
            model = AppViewModels.forActivity(activity).get(UserVerifyModel::class.java) as UserVerifyModel

            view.findViewById<TimelineTitleBar>(R.id.titleBar).setLeftClick {
                // Stage 1 is posted here and in onBackPressed; success in postUploadResult posts
                // stage 3.
                model.stage.postValue(1)
            }

            // Seeds the portrait slot with the cached user's portrait, which the observer below
            // then draws.
            model.portrait.value = user?.portrait
            model.portrait.observe(viewLifecycleOwner, Observer {
                // A blank value clears the image; a value starting with "http" is loaded as a
                // remote URI, and any other value as a local file.
                portraitLeft.setImageURI(if (it.isNullOrBlank()) null else if (it.startsWith("http")) Uri.parse(it) else Uri.fromFile(File(it)))
                // A new portrait removes any 4001 flag and lets showFieldError recompute the error
                // line.
                showFieldError(4001)
            })
            view.findViewById<TextView>(R.id.clickLeft).setOnClickListener {
                requireActivity().startActivityForResult(
                    TintActivity.intent(
                        requireContext(),
                        UserVerifyPortraitFragment::class.java, null,
                        TintConfig()
                    ),
                    MEDIA_REQUEST_CODE
                )
            }
            model.verify.observe(viewLifecycleOwner, Observer {
                // Unlike the portrait, the verify value is always treated as a local file path.
                portraitRight.setImageURI(if (it.isNullOrBlank()) null else Uri.fromFile(File(it)))
                showFieldError(4002)
            })
            view.findViewById<TextView>(R.id.clickRight).apply {
                setOnClickListener {
                    activity.startActivityForResult(
                        TintActivity.intent(
                            requireContext(),
                            UserVerifyVerifyFragment::class.java, null,
                            TintConfig()
                        ),
                        MEDIA_REQUEST_CODE
                    )
                }
            }

            view.findViewById<TextView>(R.id.verify).setOnClickListener {
                uploadImagesAsync()
            }

            // Both slots get the same hierarchy: a placeholder chosen by gender (1 gives the male
            // one, any other value or no user gives the female one), 5 dp rounded corners and no
            // fade.
            view.findViewById<SafetySimpleDraweeView>(R.id.portraitLeft).hierarchy =
                GenericDraweeHierarchyBuilder(resources)
                    .setPlaceholderImage(if (user?.gender == 1) R.mipmap.ic_avatar_default_male else R.mipmap.ic_avatar_default_female)
                    .setRoundingParams(RoundingParams.fromCornersRadius(dp(5f))).setFadeDuration(0)
                    .build()
            view.findViewById<SafetySimpleDraweeView>(R.id.portraitRight).hierarchy =
                GenericDraweeHierarchyBuilder(resources)
                    .setPlaceholderImage(if (user?.gender == 1) R.mipmap.ic_avatar_default_male else R.mipmap.ic_avatar_default_female)
                    .setRoundingParams(RoundingParams.fromCornersRadius(dp(5f))).setFadeDuration(0)
                    .build()

            // For a non-blank remote portrait, a cached copy named by UrlHasher.hash(url) plus a
            // suffix is checked, or downloaded and then checked.
            user?.portrait?.takeIf { it.isNotBlank() }?.let { url ->
                val cacheDir = requireContext().cacheDir
                val cacheFile = File(
                    cacheDir,
                    UrlHasher.hash(url) + decodeKeyedString(charArrayOf()).intern()
                )
                if (FileChecker.exists(cacheFile.absolutePath)) {
                    // The error is shown only while url is still the model's portrait, since the
                    // user may have picked another photo in the meantime.
                    if (!checkImage(cacheFile.absolutePath, 0, false)) {
                        if (url == model.portrait.value)
                            showError(4001, decodeKeyedString(charArrayOf()).intern())
                    }
                } else {
                    // Progress events arrive on the main thread because the download is observed
                    // on AndroidSchedulers.mainThread before doOnNext.
                    ReqDonwloadParam(url).apply { fileName = cacheFile.name; folder = cacheDir.path }.download()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // Events for a portrait that has since been replaced are ignored.
                            if (url == model.portrait.value) {
                                // A finished download that passes checkImage clears any shown
                                // error with code 0; any other event flags 4001 unless an error is
                                // already shown.
                                if (it?.isFinished == true && checkImage(cacheFile.absolutePath, 0, false)) {
                                    if (hasError())
                                        showError(0, decodeKeyedString(charArrayOf()).intern())
                                } else if (!hasError()) {
                                    showError(4001, decodeKeyedString(charArrayOf()).intern())
                                }
                            }
                        }
                        .subscribe(DefaultSubscriber(decodeString(charArrayOf()).intern() + url))
                }
            }

            val verify = model.verify.value

            // A null verify value opens the verify photo screen at once by clicking its slot; a
            // blank value does nothing; any other value is checked and flagged 4002 when
            // checkImage fails.
            if (verify == null) {
                view.findViewById<TextView>(R.id.clickRight).performClick()
            } else if (!verify.isBlank()) {
                if (!checkImage(verify, 1)) {
                    showError(4002, decodeKeyedString(charArrayOf()).intern())
                }
            }
        }
    }

    /**
     * Always returns true, and posts stage 1 only once model has been assigned.
     */
    override fun onBackPressed() = true.also {
        if (::model.isInitialized) {
            model.stage.postValue(1)
        }
    }

    private fun uploadImagesAsync() {
        // Both photos must be non-blank before anything is sent; each missing one has its own
        // toast and returns without touching uploading.
        val portrait = model.portrait.value
        if (portrait.isNullOrBlank()) {
            ToastHelper.show(decodeKeyedString(charArrayOf()).intern())
            return
        }
        val verify = model.verify.value
        if (verify.isNullOrBlank()) {
            ToastHelper.show(decodeString(charArrayOf()).intern())
            return
        }
        if (uploading) {
            ToastHelper.show(decodeKeyedString(charArrayOf()).intern())
        } else {
            uploading = true
            // Order matters: the portrait is first and the verify photo second, the order
            // UserVerifyParam is built from later.
            val list = listOf(portrait, verify)
            // Only local files that exist still have to be uploaded
            val readyList = list.filter {
                !it.startsWith(decodeString(charArrayOf()).intern()) && FileChecker.exists(it)
            }
            // When nothing is local, both paths go straight to postUploadResult without a dialog.
            if (readyList.isNotEmpty()) {
                val uploadProgressDialog = UploadProgressDialog(requireActivity() as BaseActivity)
                uploadProgressDialog.setMessage(decodeString(charArrayOf()).intern())
                uploadProgressDialog.show()

                // The upload runs on Dispatchers.IO with this coroutine's scope, the ready paths,
                // this fragment, the dialog and a progress listener; the job is then passed to
                // bind with this fragment.
                GlobalScope.launch(Dispatchers.IO) {
                    UploadImagesWork(this, readyList, this@UserVerifyInputFragment, uploadProgressDialog,
                        uploadProgressListener(uploadProgressDialog)).uploadImages()
                }.bind(this)
            } else {
                // Both original values are passed, so postUploadResult sees exactly two entries
                // here.
                postUploadResult(arrayListOf(portrait, verify))
            }
        }
    }

    private fun postUploadResult(list: List<String>) {
        IKLog.d(LogFormatter.format(decodeKeyedString(charArrayOf()).intern() + list))

        when {
            // A list that is not exactly two entries means the upload did not return both photos;
            // for example, a failed upload reaches here as an empty list from uploadImagesResult,
            // shows a toast and ends the submit.
            list.size != 2 -> {
                ToastHelper.show(decodeKeyedString(charArrayOf()).intern())
                uploading = false
            }
            else -> {
                // First path that is neither remote nor an existing local file
                val missing = list.firstOrNull {
                    !it.startsWith(decodeString(charArrayOf()).intern()) && !FileChecker.exists(it)
                } ?: ""
                IKLog.d(LogFormatter.format(decodeString(charArrayOf()).intern() + missing))
                when {
                    // A path that is neither remote nor present on disk stops the request and ends
                    // the submit.
                    missing.isNotBlank() -> {
                        ToastHelper.show(decodeKeyedString(charArrayOf()).intern())
                        uploading = false
                    }
                    else -> {
                        // list[0] is the portrait and list[1] the verify photo, matching the order
                        // built in uploadImagesAsync.
                        val param = UserVerifyParam(list[0], list[1])
                        request(UserApi::class.java, { authenticate(param) }, {
                            ToastHelper.show(decodeSuccessString(charArrayOf()).intern())
                            val provider = AppDataProvider.instance
                            val originPortrait = provider.cachedUserEntity()?.portrait
                            // AppDataProvider is refreshed only when the submitted portrait
                            // differs from the cached user's one.
                            if (originPortrait != list[0]) {
                                provider.refresh()
                            }
                            model.stage.postValue(3)
                            uploading = false
                        }, {
                            var message = it.message
                            val code = it.code
                            // A blank server message is replaced by a text from decodeTableString,
                            // so the error line is never left with an empty message.
                            if (message.isNullOrBlank()) {
                                message = decodeTableString(
                                    (-73 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toByte(),
                                    Gravity.getAbsoluteGravity(0, 0) + 1182563878,
                                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toShort(),
                                    -997096387 - (ViewConfiguration.getScrollBarSize() shr 8),
                                    -4928 - TextUtils.getOffsetAfter("", 0)
                                ).intern()
                            }
                            // The server's code goes straight to showError, so 4001, 4002 and 4003
                            // mark slots, and any other code only sets the error line.
                            showError(code, message)
                            uploading = false
                        }, errorHandler = {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val timeout = ViewConfiguration.getZoomControlsTimeout()
                            ToastHelper.show(
                                decodeRotatedString(
                                    4 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                    charArrayOf(),
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 4,
                                    PhoneNumberUtils.isISODigit('0'),
                                    (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 24921
                                ).intern()
                            )
                            uploading = false
                        })
                    }
                }
            }
        }
    }

    /**
     * True when either slot label is visible; the non-short-circuit or reads both visibilities.
     */
    private fun hasError() = with((fail4001.visibility == View.VISIBLE) or (fail4002.visibility == View.VISIBLE)) {
        this
    }

    private fun showError(code: Int, message: String) {
        // Code 4003 gets a different hint text from every other code.
        val hint = (if (code == 4003) decodeKeyedString(charArrayOf()) else decodeString(charArrayOf())).intern()

        // Code 0 hides and empties both labels, 4001 and 4002 show their own label, and 4003 shows
        // both; any other code leaves the labels as they are.
        when (code) {
            0 -> {
                fail4001.visibility = View.GONE
                fail4002.visibility = View.GONE
                fail4001.text = ""
                fail4002.text = ""
            }
            4001 -> {
                fail4001.visibility = View.VISIBLE
                fail4001.text = hint
            }
            4002 -> {
                fail4002.visibility = View.VISIBLE
                fail4002.text = hint
            }
            4003 -> {
                fail4001.visibility = View.VISIBLE
                fail4002.visibility = View.VISIBLE
                fail4001.text = hint
                fail4002.text = hint
            }
        }

        when (code) {
            0 -> {
                error.text = message
            }
            else -> {
                // For a nonzero code, for example 5000 from the server, the labels stay unchanged,
                // while the error line gets a warning icon and the message and lastError becomes
                // 5000.
                val builder = SpannableStringBuilder()
                with(IconSpan(requireContext(), R.drawable.ic_warning)) {
                    // The span covers the text just appended, so ic_warning is drawn in its place
                    // at the start of the line.
                    builder.append(decodeKeyedString(charArrayOf()).intern(), this, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                builder.append(decodeKeyedString(charArrayOf()).intern() + message)

                error.text = builder
            }
        }

        // Recorded for every code, 0 included.
        lastError = code
    }

    /**
     * Clears one slot's flag, then rebuilds the error line from what is still visible.
     */
    private fun showFieldError(field: Int) {
        when (field) {
            4001 -> {
                fail4001.visibility = View.GONE
                fail4001.text = ""
            }
            4002 -> {
                fail4002.visibility = View.GONE
                fail4002.text = ""
            }
        }

        // For example, with lastError 4001 and both labels visible, clearing 4001 leaves 4002
        // visible, so showError(4002) runs; with lastError 4003 the remaining label and message
        // are left as they were.
        if (!hasError()) {
            showError(0, decodeKeyedString(charArrayOf()).intern())
        } else if (lastError != 4003) {
            when {
                fail4001.visibility == View.VISIBLE -> {
                    showError(4001, decodeKeyedString(charArrayOf()).intern())
                }
                fail4002.visibility == View.VISIBLE -> {
                    showError(4002, decodeKeyedString(charArrayOf()).intern())
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** UploadImagesWork's answer on the main thread: the uploaded photos' URLs, null when an upload failed. */
    internal fun uploadImagesResult(list: List<String>?, dialog: UploadProgressDialog, function: (Long, Long, Float, Long) -> Unit) {
        // The dialog is dismissed before the result is handled, and a null list becomes empty,
        // which postUploadResult treats as a failed upload.
        dialog.dismiss()
        postUploadResult(list ?: emptyList())
    }

    /** Photos picked for the portrait (UserVerifySubmitCoroutine): the first is checked and shown (PhotoPickCallback). */
    fun uploadQualificationPhoto(list: List<PhotoInfo>?, view: View) = PhotoPickCallback(this).onPicked(list)

    /**
     * Returns null when the fragment has no view, unlike the getters above, which throw.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    companion object {
        /** Request code of the photo screens (TintActivity) that this screen starts; UserVerifyActivity takes their answer. */
        const val MEDIA_REQUEST_CODE = 4100

        // These functions give code outside the class access to private members; whoever calls
        // setUploading(false) decides when a new submit is accepted again.
        fun setUploading(fragment: UserVerifyInputFragment, uploading: Boolean) {
            fragment.uploading = uploading
        }

        fun hasError(fragment: UserVerifyInputFragment) = fragment.hasError()

        fun submitVerify(fragment: UserVerifyInputFragment, list: List<String>) = fragment.postUploadResult(list)

        fun onPortraitUploadFailed(fragment: UserVerifyInputFragment, code: Int, message: String) = fragment.showError(code, message)

        // The code is used as a slot number, so 4001 or 4002 clears that slot's flag.
        fun onPortraitUploaded(fragment: UserVerifyInputFragment, code: Int) = fragment.showFieldError(code)

        // Constants used only by the private decoders below; each decoder reads its own.
        private const val STRING_KEY = -6009712398219079140L
        private const val KEYED_STRING_KEY = 1302622905524321814L
        private const val SUCCESS_STRING_KEY = 5801279217736980630L
        private const val TABLE_OFFSET = -1182563876
        private const val TABLE_LENGTH_BASE = 4927
        private const val TABLE_CHAR_BASE = 997132218
        private const val ROTATE_KEY = 122
        // Because BYTE_TABLE is null, decodeTableString always takes its SHORT_TABLE branches.
        private val BYTE_TABLE: ByteArray? = null
        private val SHORT_TABLE: ShortArray = shortArrayOf()

        private fun decodeString(chars: CharArray): String {
            // Empty input returns at once, before the first char is read as the seed.
            if (chars.isEmpty()) return ""
            val seed = chars[0].toInt()
            val out = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                // Each char after the first is XORed with its index times the seed and then with
                // STRING_KEY, keeping the low 16 bits; for example, with seed 3 the char at index
                // 2 is XORed with 6 first.
                out[i - 1] = ((chars[i].toInt() xor (i * seed)).toLong() xor STRING_KEY).toInt().toChar()
            }
            return String(out)
        }

        private fun decodeKeyedString(chars: CharArray): String {
            // Needs at least four chars from XorCipher.decode, because the result skips the first
            // four.
            val data = XorCipher.decode(KEYED_STRING_KEY, chars)
            for (i in 4 until data.size) {
                // The first four chars act as a repeating key: index 5 uses data[1], index 8 uses
                // data[0], and each is also XORed with (i - 4) times KEYED_STRING_KEY.
                data[i] = (data[i].toInt().toLong() xor data[i % 4].toInt().toLong() xor ((i - 4) * KEYED_STRING_KEY))
                    .toInt().toChar()
            }
            return String(data, 4, data.size - 4)
        }

        // Works like decodeString but with SUCCESS_STRING_KEY.
        private fun decodeSuccessString(chars: CharArray): String {
            if (chars.isEmpty()) return ""
            val seed = chars[0].toInt()
            val out = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                out[i - 1] = ((chars[i].toInt() xor (i * seed)).toLong() xor SUCCESS_STRING_KEY).toInt().toChar()
            }
            return String(out)
        }

        private fun decodeTableString(mask: Byte, index: Int, shift: Short, base: Int, length: Int): String {
            val builder = StringBuilder()
            // A length of -4928 gives count -1 and takes the count from the table; for example,
            // -4924 gives count 3.
            var count = length + TABLE_LENGTH_BASE
            // A length of -1 means the real length is stored in the table
            val fromTable = count == -1
            if (fromTable) {
                val bytes = BYTE_TABLE
                count = if (bytes != null) {
                    (bytes[TABLE_OFFSET + index] + TABLE_LENGTH_BASE).toByte().toInt()
                } else {
                    (SHORT_TABLE[TABLE_OFFSET + index] + TABLE_LENGTH_BASE).toShort().toInt()
                }
            }
            if (count > 0) {
                // With count 3 and no table read, position starts at index + 1 + TABLE_OFFSET and
                // moves down one entry for each further char.
                var position = index + count - 2 + TABLE_OFFSET + (if (fromTable) 1 else 0)
                // The first char is base plus TABLE_CHAR_BASE; each next char adds the narrowed
                // table entry plus shift, XORed with mask, to the previous char.
                var c = (base + TABLE_CHAR_BASE).toChar()
                builder.append(c)
                for (n in 1 until count) {
                    val bytes = BYTE_TABLE
                    c += if (bytes != null) {
                        (bytes[position] + shift).toByte().toInt() xor mask.toInt()
                    } else {
                        (SHORT_TABLE[position] + shift).toShort().toInt() xor mask.toInt()
                    }
                    position--
                    builder.append(c)
                }
            }
            return builder.toString()
        }

        private fun decodeRotatedString(shift: Int, chars: CharArray, length: Int, reverse: Boolean, offset: Int): String {
            // chars must hold at least length entries, and shift must not exceed length.
            var out = CharArray(length)
            for (i in 0 until length) {
                // Each char is moved by offset minus ROTATE_KEY, keeping the low 16 bits.
                out[i] = (chars[i].toInt() + offset).toChar()
                out[i] = out[i] - ROTATE_KEY
            }
            // A positive shift rotates left: with length 5 and shift 2, "abcde" becomes "cdeab".
            if (shift > 0) {
                val copy = CharArray(length)
                System.arraycopy(out, 0, copy, 0, length)
                val rest = length - shift
                System.arraycopy(copy, 0, out, rest, shift)
                System.arraycopy(copy, shift, out, 0, rest)
            }
            // Reversing happens after rotation, so the example above becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = out[length - i - 1]
                }
                out = reversed
            }
            return String(out)
        }
    }

}
