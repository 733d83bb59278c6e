/*
 * Fetches the wallet balance and wallet status through WalletApi with request and hands each
 * result to a callback. A balance failure shows a toast whose text decodeIntPairs rebuilds at call
 * time. A status failure falls back to WalletStatusBean(false, false).
 */
package app

import o.CharBlockCipher
import android.view.ViewConfiguration
import com.galleza.lovemoons.bean.WalletDataBean
import com.galleza.lovemoons.bean.WalletStatusBean
import o.ToastUtils
import o.WalletApi
import o.request

/**
 * 账户钱包数据仓库
 */
object WalletRepository {

    /**
     * 获取钱包数据失败时提示的文本（加密存储）
     */
    private fun walletDataFailureText(): String {
        val ints = intArrayOf()
        return decodeIntPairs(ints, (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 8).intern()
    }

    /**
     * decodeIntPairs passes a fresh copy of this array to CharBlockCipher.process, so the stored
     * array is not altered by it.
     */
    private var keyArray: IntArray = intArrayOf()

    /**
     * 每两个 int 拆成四个 char，经分组解密后拼接，取前 n 个字符
     */
    private fun decodeIntPairs(ints: IntArray, n: Int): String {
        val cs1 = CharArray(4)
        val cs2 = CharArray(ints.size shl 1)
        val cs3 = keyArray.copyOf()
        var j = 0
        var i = 0
        // The loop steps i by two and needs an even ints.size. Each int gives its high 16 bits,
        // then its low 16 bits, as chars. For example, 0x00410042 gives 0x41 and 0x42.
        while (j.also { i = it } < ints.size) {
            val i1 = i shl 1
            cs1[0] = (ints[i] shr 16).toChar()
            cs1[1] = ints[i].toChar()
            cs1[2] = (ints[i + 1] shr 16).toChar()
            cs1[3] = ints[i + 1].toChar()
            // The four chars are transformed in place, then written to output index 2*i.
            CharBlockCipher.process(cs1, cs3, false)
            cs2[i1] = cs1[0]
            cs2[i1 + 1] = cs1[1]
            cs2[i1 + 2] = cs1[2]
            cs2[i1 + 3] = cs1[3]
            j = i + 2
        }
        // Only the first n chars are kept, dropping any trailing chars from the last block.
        return String(cs2, 0, n)
    }

    /**
     * 请求钱包数据，成功时回调数据，失败时提示
     */
    fun fetchWalletData(callback: (WalletDataBean) -> Unit) {
        request(
            WalletApi::class.java,
            { getBalance() },
            { callback(it.data as WalletDataBean) },
            { ToastUtils.show(walletDataFailureText()) })
    }

    /**
     * 请求钱包状态，失败时回调默认状态
     */
    fun fetchWalletStatus(callback: (WalletStatusBean) -> Unit) {
        // Callers always get a status, because on failure both flags are false.
        request(
            WalletApi::class.java,
            { queryStatus() },
            { callback(it.data as WalletStatusBean) },
            { callback(WalletStatusBean(false, false)) })
    }
}
