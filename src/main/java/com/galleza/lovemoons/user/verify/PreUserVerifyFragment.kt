/*
 * Shows the pre-verification screen and, when its photo button is tapped, either requests three
 * runtime permissions or, once all three are granted, takes a photo and hands the saved path to
 * UserVerifyModel. decodeXor and decodeBlocks turn encoded char or int arrays into the strings the
 * click handler uses for permission names, the toast text and a log prefix. onViewCreated must run
 * before any click, since it fetches the view model and installs the listener. The photo callback
 * still checks that viewModel is initialized before posting to it.
 */
package com.galleza.lovemoons.user.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.AppViewModels
import com.galleza.lovemoons.R
import androidx.fragment.app.Fragment
import com.quavatro.ingkee.logger.IKLog
import o.BlockCipher
import o.CharCipher
import common.PhotoCapture
import o.ToastUtils as ToastHelper
import util.JobBinder as ViewJobBinder
import util.isFastClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Seeds CharCipher.decrypt and also multiplies the per-index mask in decodeXor, where the Long
 * product wraps on overflow.
 */
private const val XOR_KEY = 4966551938846668537L

private val BLOCK_KEY = intArrayOf()

// Decrypts an obfuscated string constant; the first four chars are the XOR seed.
private fun decodeXor(data: CharArray): String {
    // the tree's tables are empty: an empty constant gives a name made from the key, the same for every such call
    if (data.isEmpty()) return java.lang.Long.toHexString(XOR_KEY)
    val chars = CharCipher.decrypt(XOR_KEY, data)
    // Indexes 0 to 3 are the seed and stay as decrypted; from index 4 each char is XORed with seed
    // char i % 4 and with (i - 4) * XOR_KEY, and toInt().toChar() keeps only the low 16 bits.
    var i = 4
    while (i < chars.size) {
        chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * XOR_KEY))
                .toInt().toChar()
        i++
    }
    // Returns only the chars after the four-char seed, so the string is chars.size - 4 long.
    return String(chars, 4, chars.size - 4)
}

// Decrypts an obfuscated string constant stored as pairs of packed ints.
private fun decodeBlocks(data: IntArray, length: Int): String {
    val block = CharArray(4)
    // Each int packs two chars in its high and low 16 bits, so the output holds twice as many
    // chars as there are ints.
    val result = CharArray(data.size shl 1)
    // Cloned per call, so any change process makes to the key array stays within this call.
    val key = BLOCK_KEY.clone()
    var i = 0
    // Consumes two ints per step, so data.size must be even, or data[i + 1] runs past the end.
    while (i < data.size) {
        block[0] = (data[i] shr 16).toChar()
        block[1] = data[i].toChar()
        block[2] = (data[i + 1] shr 16).toChar()
        block[3] = data[i + 1].toChar()
        BlockCipher.process(block, key, false)
        val offset = i shl 1
        result[offset] = block[0]
        result[offset + 1] = block[1]
        result[offset + 2] = block[2]
        result[offset + 3] = block[3]
        i += 2
    }
    // length trims the last block's padding; for example, 20 ints give 40 chars and a length of 36
    // keeps the first 36.
    return String(result, 0, minOf(length, result.size))
}

class PreUserVerifyFragment : Fragment() {

    /**
     * Set only in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: UserVerifyModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pre_user_verify, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireActivity() throws if the fragment is not attached to an activity.
        viewModel = AppViewModels.forActivity(requireActivity()).get(UserVerifyModel::class.java)
        view.findViewById<View>(R.id.preVerifyTakePhoto).setOnClickListener(VerifyClickListener())
    }

    inner class VerifyClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            if (v.isFastClick()) return
            // Runs on the main thread because it shows a toast and starts the permission request
            // or camera flow.
            val job = GlobalScope.launch(Dispatchers.Main) {
                with(v.context) {

                    // 权限全部开启，直接拉起拍照
                    if (ContextCompat.checkSelfPermission(this, decodeXor(charArrayOf()).intern()) != 0
                            || ContextCompat.checkSelfPermission(this, decodeXor(charArrayOf()).intern()) != 0
                            || ContextCompat.checkSelfPermission(this, decodeXor(charArrayOf()).intern()) != 0
                    ) {

                        ToastHelper.show(decodeXor(charArrayOf()).intern())

                        // If the fragment has no activity, nothing is requested.
                        activity?.let {
                            // 100 is the request code that the permission result will carry back.
                            ActivityCompat.requestPermissions(
                                    it,
                                    arrayOf(
                                            decodeXor(charArrayOf()).intern(),
                                            decodeXor(charArrayOf()).intern(),
                                            decodeXor(charArrayOf()).intern()
                                    ),
                                    100
                            )
                        }

                    } else {
                        // The path is created before capture so the callback can check that this
                        // exact file exists.
                        val imagePath =
                                PhotoPathHelper.newPhotoPath()
                        PhotoCapture.takePhoto(
                                activity,
                                imagePath,
                                false,
                                1f
                        ) {
                            // A null or empty result means no photo was taken, so the model is
                            // left unchanged.
                            if (it.isNullOrEmpty()) return@takePhoto
                            if (!FileChecker.exists(imagePath)) return@takePhoto
                            IKLog.d(decodeBlocks(intArrayOf(), 36).intern() + imagePath)
                            if (this@PreUserVerifyFragment::viewModel.isInitialized) {
                                // postValue queues the update for the main thread, and verify is
                                // posted before stage moves to 2.
                                viewModel.verify.postValue(imagePath)
                                viewModel.stage.postValue(2)
                            }
                        }
                    }
                }
            }
            // Ties the coroutine job to the clicked view.
            ViewJobBinder.bind(job, v)
        }
    }
}
