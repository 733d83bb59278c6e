/*
 * Creates NotificationCompat builders bound to the application context, with the default channel
 * id produced by decode. decode transforms its input two chars at a time through PairCipher with
 * four key chars.
 */
package common

import o.AppContext

import o.PairCipher
import androidx.core.app.NotificationCompat

/**
 * Creates [NotificationCompat.Builder]s on the application context.
 */
object NotificationBuilders {
    
    private fun createBuilder(channelId: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(AppContext.get(), channelId)
    }
    
    @JvmStatic
    fun newBuilder(channelId: String = decode(charArrayOf()).intern()): NotificationCompat.Builder {
        return createBuilder(channelId)
    }

    // Decodes char pairs in place; the first decoded char holds the length of the result.
    private fun decode(str: CharArray): String {
        val cs=CharArray(str.size)
        val tmp = CharArray(2)
        var i = 0
        // Reads pairs, so the input length must be even.
        while (i < str.size) {
            tmp[0] = str[i + 0]
            tmp[1] = str[i + 1]
            PairCipher.transform(tmp, keyB, keyA, keyC, keyD)
            cs[i + 0] = tmp[0]
            cs[i + 1] = tmp[1]
            i += 2
        }
        // The first decoded char gives the length, so a value of 5 returns decoded chars 1 through
        // 5.
        return String(cs, 1, cs[0].code)
    }
    private var keyA:Char = '\uc804'
    private var keyB:Char = '\u9371'
    private var keyC:Char = '\u702e'
    private var keyD:Char = '\udabf'
}
