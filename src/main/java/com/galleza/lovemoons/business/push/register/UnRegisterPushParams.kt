/*
 * Builds the push unregistration request, sent to the path in its annotation, with the same user,
 * device and rom fields as registration plus a notification flag. The init block fills id and
 * device_id from the login and device singletons during construction. The companion decoder turns
 * encoded character pairs into the app value with four fixed key characters.
 */
package com.galleza.lovemoons.business.push.register

import android.os.Build
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import app.LoginManager as AccountInfo
import o.DeviceInfo
import o.PairCipher
import o.NetRequest
import core.RomFormatter
import o.PushSettings

@NetRequest.RequestInfo(url = "/api/push/unregister", urlBuilder = InkeDefineUrlBuilder::class)
class UnRegisterPushParams : ParamEntity() {
    val platform = 2
    val app: String = decodeString(charArrayOf()).intern()
    val version = 310
    val model = Build.BRAND
    val id: String
    val device_id: String?

    init {
        val account: AccountInfo = AccountInfo.getInstance()
        id = account.uid.toString()
        device_id = DeviceInfo.getDeviceId()
    }

    val rom = RomFormatter.format(BuildProps.getRom())
    /**
     * Reported as 1 when push settings say notifications are enabled, otherwise 0.
     */
    val notify_enable = if (PushSettings.Holder.INSTANCE.isEnabled()) 1 else 0

    companion object {
        private var key1: Char = '\u66bc'
        private var key2: Char = '\u56dc'
        private var key3: Char = '\u551c'
        private var key4: Char = '\ubcdb'

        // Decodes an obfuscated string constant two characters at a time;
        // the first decoded character holds the length of the text.
        private fun decodeString(encoded: CharArray): String {
            val result = CharArray(encoded.size)
            val pair = CharArray(2)
            var index = 0
            // Each pass reads two characters, so encoded must have even length.
            while (index < encoded.size) {
                pair[0] = encoded[index]
                pair[1] = encoded[index + 1]
                PairCipher.decrypt(pair, key1, key2, key3, key4)
                result[index] = pair[0]
                result[index + 1] = pair[1]
                index += 2
            }
            // Skips the length character and takes that many following characters, e.g. a first
            // code of 3 yields result[1..3].
            return String(result, 1, result[0].code)
        }
    }
}
