/*
 * A transparent, undimmed loading dialog that shows an upload's progress as a 0–100 bar, a
 * percentage label and a status line. Callers push updates through setProgress and setMessage.
 * Progress sent while the dialog is hidden is dropped, but the latest message is kept and applied
 * when onCreate builds the views. The back key cannot close it, and dismiss resets both labels.
 */
package com.galleza.lovemoons.voice.widget

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.R
import com.quavatro.ingkee.common.widget.dialog.InkeLoadingDialog

class UploadProgressDialog(private val activity: FragmentActivity) : InkeLoadingDialog(activity, false) {

    /**
     * Assigned only in onCreate, so reading these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    lateinit var stateView: TextView
    lateinit var percentageView: TextView

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.setDimAmount(0f)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setContentView(R.layout.dialog_voice_upload)

        setOnKeyListener(BackKeyBlocker)

        progressBar = this.findViewById(R.id.upload_progress)
        // With max 100 the value maps straight onto the label, so setProgress(42) fills 42% of the
        // bar and shows "42%".
        progressBar.max = 100
        progressBar.progress = 0

        stateView = this.findViewById(R.id.upload_state)
        // A null or blank pending message falls back to the default text.
        stateView.text = pendingText.takeUnless { it.isNullOrBlank() } ?: decodeString(charArrayOf()).intern()

        percentageView = this.findViewById(R.id.upload_percentage)
        percentageView.text = decodeString(charArrayOf()).intern()
    }

    @SuppressLint("")
    fun setProgress(progress : Int) {
        // Updates sent while hidden are discarded rather than queued, because the views may not
        // exist yet.
        if (isShowing) {
            percentageView.text = "$progress%"
            progressBar.progress = progress
        }
    }

    /**
     * Holds the latest message so one set before onCreate still appears.
     */
    private var pendingText: String? = null
    fun setMessage(text: String) {
        pendingText = text
        if (isShowing) {
            stateView.text = text
        }
    }

    fun hideProgress() {
        if (isShowing) dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        stateView.text = decodeString(charArrayOf()).intern()
        percentageView.text = decodeString(charArrayOf()).intern()
    }

    private object BackKeyBlocker : DialogInterface.OnKeyListener {

        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returning true consumes both the down and up events of the back key, and every other
            // key passes through.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    companion object {
        private const val STRING_KEY = -4307159263414052859L

        // Decodes an obfuscated string literal: the first char is the seed, the rest the payload.
        private fun decodeString(encoded: CharArray): String {
            if (encoded.isEmpty()) return String(encoded) // the table is empty: a string made from the arguments
            val seed = encoded[0]
            val decoded = CharArray(encoded.size - 1)
            for (index in 1 until encoded.size) {
                // Each char is XORed with its index times the seed, then with STRING_KEY, and the
                // result is truncated back to a char.
                decoded[index - 1] = ((encoded[index].code xor index * seed.code).toLong() xor STRING_KEY).toInt().toChar()
            }
            return String(decoded)
        }
    }
}
