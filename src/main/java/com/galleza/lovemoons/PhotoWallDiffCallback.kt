/*
 * Tells RecyclerView's DiffUtil how to compare photo wall items of UserInfoEditFragment. Items
 * with the same url count as the same item, and contents count as unchanged whenever the new item
 * has no play link. It also holds a private pair decoder built on PairCipher.decode and four fixed
 * key chars.
 */
package com.galleza.lovemoons

import o.PairCipher
import androidx.recyclerview.widget.DiffUtil

class PhotoWallDiffCallback internal constructor() : DiffUtil.ItemCallback<UserInfoEditFragment.Item>() {

    override fun areItemsTheSame(oldItem: UserInfoEditFragment.Item, newItem: UserInfoEditFragment.Item): Boolean = isSameUrl(oldItem, newItem)

    /**
     * Since only newItem is checked, an item with a play link is always reported changed and
     * rebound, even when nothing in it differs.
     */
    override fun areContentsTheSame(oldItem: UserInfoEditFragment.Item, newItem: UserInfoEditFragment.Item): Boolean = isContentSame(oldItem, newItem)

    /**
     * * 对比两个item的相等条件，URL值一样算相同
     * @param oldItem item1
     * @param newItem item2
     * @return 相同为true，不同为false
     */
    fun isSameUrl(oldItem: UserInfoEditFragment.Item, newItem: UserInfoEditFragment.Item): Boolean =
            oldItem.url == newItem.url



    /**
     * * 新的item没有播放链接时视为内容相同
     */
    fun isContentSame(oldItem: UserInfoEditFragment.Item, newItem: UserInfoEditFragment.Item): Boolean =
            !newItem.hasPlayUrl()

    companion object {


        // The four keys go to PairCipher.decode in this order, A to D.
        private val keyA : Char = '\u4c75'

        private val keyB : Char = '\uf205'

        private val keyC : Char = '\uc53d'

        private val keyD : Char = '\u8491'


        /**
         * * 成对解密字符，解密后的首个字符为结果长度
         */
        @JvmStatic
        private fun decodeChars(encoded : CharArray) : String {
            val decoded = CharArray(encoded.size)

            var index = 0

            val pair = CharArray(2)

            // encoded[index+1] is read, so the array must have an even size; the length char read
            // below must not exceed size minus one.
            while(index < encoded.size) {
                pair[0] = encoded[index]
                pair[1] = encoded[index+1]


                PairCipher.decode(pair, keyA, keyB, keyC, keyD)
                decoded[index] = pair[0]
                decoded[index+1] = pair[1]
                index += 2

            }


            val length = decoded[0]

            return String(decoded, 1, length.code)
        }
    }
}
