/*
 * Builds the push registration request, sent to the path in its annotation. Fields initialize in
 * declaration order on construction, so the init block reads the current user id and device id
 * before rom is formatted. The meta list starts empty for callers to add type and token pairs, and
 * the companion decoder produces the app value.
 */
package com.galleza.lovemoons.business.push.register

import android.graphics.Color
import android.os.Build
import android.widget.ExpandableListView
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.param.ParamEntity
import app.LoginManager
import o.DeviceInfo
import o.KeyMixer
import o.NetRequest
import core.RomFormatter
import kotlin.math.sign

@NetRequest.RequestInfo(url = "/api/push/register", urlBuilder = InkeDefineUrlBuilder::class)
class RegisterPushParams : ParamEntity() {
    val platform = 2

    val app: String = decodeString(
        658202365 - ExpandableListView.getPackedPositionForGroup(0).sign,
        charArrayOf(),
        Color.argb(0, 0, 0, 0).toChar(),
        charArrayOf(),
        charArrayOf()
    ).intern()

    val version = 310
    val model = Build.BRAND
    val id: String
    val device_id: String?

    init {
        val account: LoginManager = LoginManager.getInstance()
        id = account.uid.toString()
        device_id = DeviceInfo.getDeviceId()
    }

    val rom = RomFormatter.format(BuildProps.getRom())
    val meta: MutableList<Meta> = mutableListOf()

    companion object {
        private var seed: Long = 9056647989662345424L
        private var mask: Char = '\u0000'
        private var salt: Int = 0

        // Decodes an obfuscated string constant.
        private fun decodeString(i: Int, effect: CharArray, key2: Char, key3: CharArray, key4: CharArray): String {
            // Returns before cloning or indexing the keys, so empty input needs no key arrays.
            if (effect.isEmpty()) return String(effect)
            var key3 = key3
            var key4 = key4
            // Cloning keeps the caller's key arrays unchanged while they are altered below.
            key4 = key4.clone()
            key3 = key3.clone()
            // For non-empty input, key4 needs at least four elements and key3 at least three.
            key4[0] = (key2.code xor key4[0].code).toChar()
            key3[2] = (key3[2].code + i).toChar()
            val result = CharArray(effect.size)
            for (index in effect.indices) {
                KeyMixer.mix(key4, key3, index)
                var v = (effect[index].code xor key4[(index + 3) % 4].code).toLong()
                // The shared companion values seed, salt and mask are folded into every output
                // character.
                v = v xor seed
                result[index] = (v xor salt.toLong() xor mask.code.toLong()).toInt().toChar()
            }
            return String(result)
        }
    }
}
