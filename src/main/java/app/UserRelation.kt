package app

import o.StringCipher

class UserRelation(private val relation:String = ""){
    fun isSelf():Boolean = decode(charArrayOf())==relation

    fun isRelated():Boolean = isSelf() || (decode(charArrayOf())==relation)
    val isFollowed:Boolean get() = relation == MUTUAL || relation == FOLLOWING

    companion object {
        private var key:Long = -3912745124480640032

        /**
         * self : 自己
         * mutual : 互相关注
         * befollow : 被关注
         * following : 关注
         */
        const val SELF = "self"
        const val MUTUAL = "mutual"
        const val FANS = "befollow"
        const val NULL = "null"
        const val FOLLOWING = "following"

        // Decodes an obfuscated string: the first four chars are a header mixed into the rest with the key.
        private fun decode(cs:CharArray):String{
            val url:CharArray = StringCipher.decode(key,cs)
            for (index in 4 ..url.size-1){
                url[index] = (url[index].code.toLong() xor url[index%4].code.toLong() xor (key * (index - 4))).toInt().toChar()
            }
            return String(url,4,url.size - 4)
        }}}
