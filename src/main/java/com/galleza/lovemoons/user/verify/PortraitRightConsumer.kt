/*
 * Sets the portraitRight image of UserVerifyInputFragment's view from a string. A decoded prefix
 * is put in front of the string when it already starts with a decoded text; otherwise the string
 * is used as is.
 */
package com.galleza.lovemoons.user.verify

import com.galleza.lovemoons.R
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import java.util.function.Consumer
import android.view.View
import o.StringCipher as SeedCipher

class PortraitRightConsumer<T>(private val fragment: UserVerifyInputFragment) : Consumer<String> {

    override fun accept(t: String) {
        if (t == null) return
        if (t.startsWith(decode(charArrayOf()).intern())) {
            (fragment.requireView().findViewById<View>(R.id.portraitRight) as SafetySimpleDraweeView)
                .setImageURI(decode(charArrayOf()).intern() + t)
        } else {
            (fragment.requireView().findViewById<View>(R.id.portraitRight) as SafetySimpleDraweeView)
                .setImageURI(t)
        }
    }

    companion object {
        private const val KEY = 8430268636487970208L

        // Decodes an encrypted string literal; the first four chars are the key block
        private fun decode(data: CharArray): String {
            val out = SeedCipher.decrypt(KEY, data)
            for (i in 4 until out.size) {
                // Each char from index 4 on is mixed with one of the first four chars and a
                // multiple of KEY: index 4 uses out[0] and zero times KEY, and index 5 uses out[1]
                // and KEY once.
                out[i] = ((out[i].code xor out[i % 4].code).toLong() xor (i - 4) * KEY).toInt().toChar()
            }
            return String(out, 4, out.size - 4)
        }
    }
}
