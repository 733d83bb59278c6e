/*
 * A dialog-style screen that shows a tip passed in by intent and leads to user verification.
 * Launcher puts the tip under a key built by its own decodeString, and the qualifications getter
 * reads it back under a key built by the outer companion's decodeString, so the text only arrives
 * when both keys come out equal. Confirm opens verification and closes the screen, a tap on the
 * root layout just closes it, and back does nothing.
 */
package com.galleza.lovemoons

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.user.verify.UserVerifyActivity
import o.BlockCipher
class MaleLimitDialogActivity: BaseActivity(){

    class Launcher(private val context: Context, private val tip: String) {
        fun launch() {
            val intent = Intent(context, MaleLimitDialogActivity::class.java)
            intent.putExtra(decodeString(intArrayOf(), (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 4).intern(), tip)
            // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK,
            // because no activity task is there to join.
            if(context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        private companion object {
            private val cipherKey = intArrayOf()

            // Each int pair forms a 4-char block that is decrypted in place; the first [length] chars are kept
            private fun decodeString(data: IntArray, length: Int): String {
                // the hidden table is empty in this tree: the key reads blank, as the screen's own reader gives it
                if (data.isEmpty()) return ""
                val block = CharArray(4)
                val result = CharArray(data.size shl 1)
                // Works on a copy of cipherKey rather than handing the shared array to
                // BlockCipher.process.
                val key = cipherKey.clone()
                var i = 0
                // Each int holds two chars, high 16 bits first: 0x00410042 yields 'A' then 'B'.
                // data.size must be even, or data[i + 1] throws.
                while (i < data.size) {
                    block[0] = (data[i] shr 16).toChar()
                    block[1] = data[i].toChar()
                    block[2] = (data[i + 1] shr 16).toChar()
                    block[3] = data[i + 1].toChar()
                    BlockCipher.process(block, key, false)
                    val pos = i shl 1
                    result[pos] = block[0]
                    result[pos + 1] = block[1]
                    result[pos + 2] = block[2]
                    result[pos + 3] = block[3]
                    i += 2
                }
                // length must not exceed data.size * 2, the size of result.
                return String(result, 0, length)
            }
        }
    }

    companion object {
        private val decodeKey = 105
        private val useCharData = true
        private val decodeTable = charArrayOf()
        private val useByteData = true

        // Reads the encoded data backwards and maps each entry through the lookup table
        private fun decodeString(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
            val table = decodeTable
            val key = decodeKey
            // With useByteData true, only the byte branch below ever runs.
            if (!useByteData) {
                if (useCharData) {
                    val length = chars!!.size
                    val result = CharArray(length)
                    for (i in 0 until length) {
                        result[i] = table[chars[length - 1 - i].code - offset] - key
                    }
                    return String(result)
                }
                val length = ints!!.size
                val result = CharArray(length)
                for (i in 0 until length) {
                    result[i] = table[ints[length - 1 - i] - offset] - key
                }
                return String(result)
            }
            val length = bytes!!.size
            val result = CharArray(length)
            // Reads backwards: for three bytes, result[0] comes from bytes[2]. Each char is the
            // table entry minus key (105). The byte branch adds offset while the other two
            // subtract it.
            for (i in 0 until length) {
                result[i] = table[bytes[length - 1 - i] + offset] - key
            }
            return String(result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dialog_male_limit)

        val txtContent = findViewById<TextView>(R.id.txt_content)
        // The text is null if the extra is missing.
        txtContent.text = qualifications

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            showUserVerify()
        }

        findViewById<ConstraintLayout>(R.id.root_view).setOnClickListener {
            finish()
        }
    }

    override fun initWindowEnterAnim() {
        // Passing 0 for both resources means no transition animation.
        overridePendingTransition(0, 0)
    }

    override fun initWindowExitAnim() {
        overridePendingTransition(0, 0
        )
    }

    /**
     * No call to super, so back never closes the screen.
     */
    override fun onBackPressed() {
        // back press is disabled
    }

    override fun isStatusBarColorTransparent() = true

    private fun showUserVerify() {
        UserVerifyActivity.Builder(this).start()
        // finish() after start() keeps this dialog off the back stack.
        finish()
    }

    /**
     * Reads the intent again on each access.
     */
    private val qualifications: String?
        get() {
            return intent.getStringExtra(decodeString(byteArrayOf(), null, null, applicationInfo.targetSdkVersion + 99).intern())
        }
}
