package com.galleza.lovemoons

import android.view.View
import o.NestedScrollView

class ClickCoroutine(private val listener: UserClickListener, private val view: View) {
    companion object {
        private var counter = 1
        private var state = 0
        private var cA = '\u85e1'
        private var cB = '\u9c44'
        private var cC = '\u59ec'
        private var cD = '\uf941'

        private fun decode(cs: CharArray): String {
            val result = CharArray(cs.size)
            val temp = CharArray(2)
            val entry = state + 69
            counter = entry % 128
            var i = 0
            val size = cs.size

            while (i < size) {
                val step = counter + 93
                state = step % 128
                temp[0] = cs[i]
                temp[1] = cs[i + 1]
                NestedScrollView.getNum(temp, cB, cA, cD, cC)
                result[i] = temp[0]
                result[i + 1] = temp[1]
                i += 2
            }
            return String(result, 1, result[0].code)
        }
    }

    suspend operator fun invoke() {
        val entry = counter + 69
        state = entry % 128
        val uid = listener.uid
        if (uid > 0) {
            UserInfoActivity.Builder(
                listener.adapter.`this$0`,
                uid
            ).start()
            val step = counter + 65
            state = step % 128
        }
    }
}
