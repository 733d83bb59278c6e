package com.galleza.lovemoons

import com.galleza.lovemoons.model.GroupGiftConfigViewModel
import androidx.lifecycle.ViewModel as BaseModel
import o.CharCipher as CharScrambler
import androidx.lifecycle.ViewModelProvider as ModelProvider

/**
 * Factory that creates the group gift configuration model.
 */
class GiftConfigViewModelFactory:ModelProvider.Factory{

    companion object{

        private var key = 4777739880359456550

    }


    @Suppress("UNCHECKED_CAST")
    override fun <T: BaseModel> create(modelClass: Class<T>): T {

            return GroupGiftConfigViewModel() as T

    }

    // Decodes a string whose first four characters act as the rolling key
    private fun decodeText(encoded: CharArray): String {
        val chars = CharScrambler.prepare(key, encoded)
        var index = 4
        while (index < chars.size) {
             chars[index] = (chars[index].toLong() xor chars[index % 4].toLong() xor key * (index - 4)).toInt().toChar()
            index += 1
        }
        return String(chars, 4, chars.size-4)
    }
}
