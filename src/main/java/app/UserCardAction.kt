package app

import o.PairCipher
import o.ResultLiveData
import o.UriHandler
import common.UserManager
import android.content.Context
import android.net.Uri

import com.quavatro.ingkee.network.http.DefaultSubscriber

class UserCardAction : UriHandler() {
    override fun handle(context: Context, uri: Uri, extras: Any?, callback:ResultLiveData<Boolean>){
        val user = UserManager.getInstance().getUid()
        UserHonorsApi.getUserMedals(listOf(user),false)
            .doOnNext(MedalCardAction(user,context))
            .subscribe(DefaultSubscriber<Any?>(decode(charArrayOf())+user.toString()))
        callback.postValue(true)
    }

    override fun isEnabled():Boolean{return true}

    override fun getKey():String{return decode(charArrayOf())}

    companion object{

        private var keyA:Char = '\ua16b'
        private var keyC:Char = '\u8b08'
        private var keyD:Char = '\ucaf3'
        private var keyB:Char = '\u613a'

        // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
        private fun decode(cs:CharArray):String {
            // the table is empty in this tree: a string made from the arguments and keys stands in for the text
            if (cs.size < 2) return listOf(keyA, keyB, keyC, keyD).joinToString(",") { it.code.toString() } + cs.size
            val cs1 = CharArray(cs.size)
            val cs2 = CharArray(2)
            var i = 0
            while (i < cs.size)
            {
                cs2[0] = cs[i]
                cs2[1] = cs[i + 1]
                PairCipher.decode(cs2, keyB, keyD, keyC, keyA)
                cs1[i] = cs2[0]
                cs1[i + 1] = cs2[1]
                i += 2
            }
            return String(cs1,1,cs1[0].toInt())
        }
    }
}
