/*
 * invoke returns a LuckDialog for the response's users only when data is present, isShown is true
 * and users is non-null, and null otherwise. decrypt XORs each encoded char with its index times
 * seed and with key.
 */
package com.galleza.lovemoons

import androidx.fragment.app.FragmentActivity
import o.ApiResponse
import app.FateListResult as MenuInfo

private typealias ShowLuck = Function1<ApiResponse<MenuInfo>, LuckDialog?>
internal class LuckDialogFactory
constructor(private val topActivity: FragmentActivity): ShowLuck {

    private val encodedChars = charArrayOf()
    private val seed = -16146469051984565L

    override operator fun invoke(response: ApiResponse<MenuInfo>): LuckDialog? {
        return response.data?.users?.takeIf { response.data?.isShown == true }?.let { LuckDialog(topActivity, it) }
    }

    // Decodes a string by XOR-ing the encoded characters with the seed and key.
    private fun decrypt(offset: Int, length: Int, key: Char): String {
        val cs = CharArray(length)

        for (i in 0 until length) {
            // i * seed is a Long product, and toInt().toChar() keeps only the low 16 bits of the
            // XOR result.
            cs[i] = (encodedChars[offset + i].code.toLong() xor (i * seed) xor key.code.toLong()).toInt().toChar()
        }
        return String(cs)
    }
}
