/*
 * Loads and changes the current user's online or do-not-disturb state over the network and exposes
 * it through a LiveData. Both network methods send a request through UserStateService using the
 * user id from UserManager. A response with code 0 posts a value into userState, and any other
 * response is sent to ErrorReporter with a message built by decodeMessage. The set path hands its
 * result to an inner callback that remembers which value was requested.
 */
package com.galleza.lovemoons.viewmodel

import androidx.lifecycle.MutableLiveData
import android.os.Process
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.Gravity
import com.galleza.lovemoons.base.BaseViewModel
import common.UserManager
import o.ApiResponse
import o.ErrorReporter
import common.UserStateService
import common.setUserState
import o.request

class ChangeUserOnlineStateViewModel : BaseViewModel() {

    companion object {
        /**
         * These are the only two state values the set callback posts into userState.
         */
        private const val USER_STATE_ONLINE = 0
        private const val USER_STATE_DONT_DISTURB = 1

        // Character tables holding the encoded messages
        private val getStateMessageChars = charArrayOf()
        private val setStateMessageChars = charArrayOf()

        // Decodes a message from a character table: params are start, length, shift and rotation
        private fun decodeMessage(table: CharArray, params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            if (params.isEmpty()) return params.contentToString() + reverse // the table is empty: a string made from the arguments
            // When params is non-empty it needs at least four entries, and start plus length must
            // fit inside table, or arraycopy throws.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    // Each output char is twice the stored code minus the previous output char,
                    // plus one where bits flags 1. The first char uses a previous value of zero,
                    // and bits must hold at least length entries.
                    decoded[i] = if (bits[i].toInt() == 1) {
                        ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[i]
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // This rotates left by rotation positions: with length 5 and rotation 2, tail is
                // 3, so "abcde" becomes "cdeab".
                val tail = length - rotation
                System.arraycopy(copy, 0, chars, tail, rotation)
                System.arraycopy(copy, rotation, chars, 0, tail)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // The shift is applied last, after the bit pass, the rotation and the reversal, so it
            // subtracts from the reordered chars.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - params[2]).toChar()
                }
            }
            return String(chars)
        }
    }

    /**
     * postValue is used, so the response handlers may run off the main thread. Observers only see
     * the latest value.
     */
    val userState: MutableLiveData<Int> = MutableLiveData()

    /**
     * Posts the server's state only when the code is 0 and the state field is non-null. A null
     * data or state leaves the LiveData unchanged.
     */
    fun getUserStateByNet() {
        request(
            UserStateService::class.java,
            {
                fetchUserState(UserManager.getInstance().userId())
            }, { response ->
                if (response.code == 0) {
                    try {
                        response.data?.userState?.let { userState.postValue(it) }
                    } catch (e: Exception) {
                        // Every call here passes an empty params array, so decodeMessage takes its
                        // early return and builds the report from the arguments instead of reading
                        // the table.
                        ErrorReporter.report(
                            decodeMessage(
                                getStateMessageChars, intArrayOf(), !Process.supportsProcesses(), byteArrayOf()
                            ).intern()
                        )
                    }
                } else {
                    ErrorReporter.report(
                        decodeMessage(
                            getStateMessageChars, intArrayOf(), !TextUtils.equals("", ""), byteArrayOf()
                        ).intern()
                    )
                }
            }, reqBack = {})
    }

    /**
     * Posts the requested value only after the server accepts it, so userState follows confirmed
     * changes. Values other than 0 or 1 succeed silently without an update.
     */
    private inner class SetUserStateCallback(
        private val viewModel: ChangeUserOnlineStateViewModel,
        private val dontDisturb: Int
    ) : Function1<ApiResponse<*>, Unit> {
        override fun invoke(response: ApiResponse<*>) {
            if (response.code == 0) {
                try {
                    viewModel.userState.let {
                        when {
                            dontDisturb == USER_STATE_DONT_DISTURB -> {
                                it.postValue(USER_STATE_DONT_DISTURB)
                            }
                            dontDisturb == USER_STATE_ONLINE -> {
                                it.postValue(USER_STATE_ONLINE)
                            }
                            else -> {
                                // nothing
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorReporter.report(
                        decodeMessage(
                            setStateMessageChars, intArrayOf(), PhoneNumberUtils.isGlobalPhoneNumber(""), byteArrayOf()
                        ).intern()
                    )
                }
            } else {
                ErrorReporter.report(
                    decodeMessage(
                        setStateMessageChars, intArrayOf(), Gravity.isHorizontal(0), byteArrayOf()
                    ).intern()
                )
            }
        }
    }

    /**
     * dontDisturb is sent unchanged to the server and also kept by the callback, which decides
     * what to post.
     */
    fun setUserStateByNet(dontDisturb: Int) {
        request(UserStateService::class.java, {
            setUserState(UserManager.getInstance().userId(), dontDisturb)
        }, SetUserStateCallback(this, dontDisturb), reqBack = {})
    }

}
