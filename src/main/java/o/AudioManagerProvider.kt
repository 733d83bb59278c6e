/*
 * Supplies the system AudioManager as a no-argument function: invoke asks the app context for a
 * service whose name comes from decode. decode runs pairs of chars through NestedScrollView.getNum
 * with four key chars that init sets once.
 */
package o

import android.media.AudioManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object AudioManagerProvider : Lambda<AudioManager>(0), Function0<AudioManager> {
    private var secondKey: Char = '\u0000'

    private var firstKey: Char = '\u0000'

    private var fourthKey: Char = '\u0000'

    private var thirdKey: Char = '\u0000'

    // 初始化解码用的 4 个密钥字符
    init {
        // Runs after the four field initializers above, so the keys it sets are not reset to zero;
        // moving init above them would undo this.
        internall()
    }

    override fun invoke(): AudioManager {
        val systemService = AppContextHolder.getContext().getSystemService(decode(charArrayOf()).intern())
            ?: throw NullPointerException(decode(charArrayOf()).intern())
        val manager = systemService as AudioManager
        return manager
    }

    // 两两解密字符，首字符为结果长度
    private fun decode(chars: CharArray): String {
        val decoded = CharArray(chars.size)
        val block = CharArray(2)
        var index = 0
        // Steps by two, so the input must have even length or chars[index + 1] goes out of bounds.
        while (index < chars.size) {
            block[0] = chars[index]
            block[1] = chars[index + 1]
            NestedScrollView.getNum(block, firstKey, secondKey, thirdKey, fourthKey)
            decoded[index] = block[0]
            decoded[index + 1] = block[1]
            index += 2
        }
        // The first decoded char holds the length: code 3 yields decoded[1..3], and a length above
        // size - 1 throws.
        val length = decoded[0].code
        val result = String(decoded, 1, length)
        return result
    }

    private fun internall() {
        fourthKey = '\u58ba'
        thirdKey = '\ub65d'
        firstKey = '\ubc6f'
        secondKey = '\u5a20'
    }
}
