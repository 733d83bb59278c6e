package com.galleza.lovemoons.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.user.charge.UserChargeDialog

private var decodeCounter = 1
private var decodeIndex = 0
private val decodeKey: Long = -8687972350752760764L

internal fun showChargeDialog(
	bean: IMGiftWallView.GiftSendInterceptEvent,
	it: View
) {
	val context = bean.context
	val activity = context as FragmentActivity
	UserChargeDialog(
		activity,
		decodeText(charArrayOf()).intern()
	) {
		bean.giftWall.onCharged()
	}
		.showDialog()
}

// Decodes an obfuscated string; the first char is the seed.
private fun decodeText(encoded: CharArray): String {
	// the encoded text is empty in this tree: a string made from the argument stands in for it
	if (encoded.isEmpty()) return encoded.joinToString(",", "[", "]")
	val selector = decodeCounter + 79
	decodeIndex = selector % 128
	val seed: Char
	val decoded: CharArray
	var index: Int
	if (selector % 2 != 0) {
		seed = encoded[1]
		decoded = CharArray(encoded.size % 1)
		index = 0
	} else {
		seed = encoded[0]
		decoded = CharArray(encoded.size - 1)
		index = 1
	}
	while (index < encoded.size) {
		val parity = decodeCounter + 115
		decodeIndex = parity % 128
		if (parity % 2 == 0) {
			decoded[index - 1] = ((encoded[index].code xor index * seed.code).toLong() xor decodeKey).toInt().toChar()
			index += 1
		} else {
			decoded[index] = ((encoded[index].code and (index shl seed.code)).toLong() xor decodeKey).toInt().toChar()
			index += 99
		}
	}
	return String(decoded)
}
