/*
 * Handles a tap on a Huawei pass-through push. onCreate reads a JSON message from an intent extra
 * and parses it into PushModel with the shared Gson instance. It calls finish() when the text is
 * blank or unparsable, or when the model lacks a link, a positive timestamp or a task id. A valid
 * message is copied into a NotifyPushModel for click tracking on the HwPush channel, and its link
 * is handed to the router before the activity closes. The companion's decode builds the extra key
 * and the log text.
 */
package com.galleza.lovemoons.business.push

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity

import com.galleza.lovemoons.business.push.notify.NotifyPushCenter
import com.galleza.lovemoons.business.push.notify.NotifyPushModel
import com.galleza.lovemoons.business.push.passthrough.PushModel
import com.quavatro.ingkee.logger.IKLog

import o.CipherUtil
import common.DebugConfig
import common.GsonProvider
import common.RouteResolver
import common.PushUtils

/**
 * HuaWei 消息透传

 * 点击后页面切换

 */
class HuaWeiPushDispatcher : AppCompatActivity() {

    companion object {
        private var keyA = '\u9337'
        private var keyB = '\ub3e0'
        private var keyC = 'Y'
        private var keyD = '\uda82'

        // Each char pair is run through CipherUtil.transfer; the first decoded char holds the string length
        private fun decode(encoded: CharArray): String {
            // Empty input is returned as is, which also keeps pair[1] and plain[0] from being read
            // past the end.
            if (encoded.isEmpty()) return String(encoded)
            val plain = CharArray(encoded.size)
            val pair = CharArray(2)
            var i = 0
            // Walks two chars per step; transfer rewrites the pair in place, and the result is
            // copied back at the same indices.
            while (i < encoded.size) {
                pair[0] = encoded[i]
                pair[1] = encoded[i + 1]
                CipherUtil.transfer(pair, keyB, keyC, keyD, keyA)
                plain[i] = pair[0]
                plain[i + 1] = pair[1]
                i += 2
            }
            val length = plain[0].code
            // The text starts at index 1 and runs for the count held in plain[0]; for example, a
            // first char with code 3 yields plain[1..3].
            return String(plain, 1, length)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature must be called before any content is set, so it follows super.onCreate
        // directly.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        val msg: String? = intent.getStringExtra(decode(charArrayOf()))
        IKLog.d(decode(charArrayOf()), decode(charArrayOf()) + isTaskRoot + decode(charArrayOf()) + msg)
        if (msg.isNullOrBlank()) {
            finish()
            return
        }
        // A parse failure is logged only in debug builds and becomes null, so it reaches the
        // finish() check below.
        val model = try {
            GsonProvider.gsonInstance().fromJson(msg, PushModel::class.java)
        } catch (e: Exception) {
            if (DebugConfig.isDebug) {
                IKLog.e(e.toString())
            }
            null
        }
        if (model == null || model.link.isNullOrBlank() || model.timestamp <= 0) {
            finish()
            return
        }
        if (model.taskid.isNullOrBlank()) {
            finish()
            return
        }
        val pushModel = NotifyPushModel().also {
            it.taskid = model.taskid
            it.type = model.type
            it.link = model.link
            it.timestamp = model.timestamp
            it.busi_type = model.busi_type
        }
        PushUtils.sendNotifyPushClickTrack(pushModel, NotifyPushCenter.NotifyPushChannel.HwPush)
        RouteResolver.router.launch(this, model.link)
        // onCreate already runs on the main thread, so runOnUiThread calls finish at once, right
        // after the router launch.
        runOnUiThread {
            finish()
        }
    }
}
