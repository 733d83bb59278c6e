/*
 * Handles a pushed message about users coming online. It reads the first entry of an array in the
 * message as a UserOnlineBean, passes it to onNew, and then shows a simulated push built from
 * pushJson. showSimulatedPush chooses between an in-app popup and a system notification by whether
 * the app is active, whether the sender is the signed-in user and whether the app is in the
 * foreground. notifySimulatedPush picks a kind from words in the push text, posts it, and rings
 * for the two call kinds. Every string comes from the companion's two decoders, whose table and
 * key are set when the companion loads.
 */
package o

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.URLUtil
import com.galleza.lovemoons.bean.UserOnlineBean
import com.galleza.lovemoons.business.push.passthrough.PushModel
import com.quavatro.ingkee.logger.IKLog
import common.GsonProvider
import common.LogFormatter
import common.DebugConfig as LogSwitch
import o.PushSettings as NotificationSettings
import app.EventHandler as PushMessageHandler
import common.UserManager as UserSession
import org.json.JSONObject

/**
 * Both values handed to the base handler are rebuilt by the decoders.
 */
class UserOnlinePushHandler(onNew: (UserOnlineBean) -> Unit) : PushMessageHandler(
    getQualifications(intArrayOf(), !KeyEvent.metaStateHasModifiers(0, 0), byteArrayOf()).intern(),
    getQualifications(charArrayOf()).intern()
) {

    private val onNew: (UserOnlineBean) -> Unit
    /**
     * Starts as a default PushModel and is replaced on each showSimulatedPush call.
     */
    private var pushModel: PushModel? = PushModel()
    /**
     * JSON of the push shown after each online message, read again on every showSimulatedPush
     * call.
     */
    private var pushJson: String = getQualifications(charArrayOf()).intern()

    init {
        this.onNew = onNew
    }

    override fun handleMessage(json: JSONObject) {
        IKLog.d(
            LogFormatter.format(
                getQualifications(charArrayOf()).intern() + System.currentTimeMillis() +
                    getQualifications(charArrayOf()).intern() + json
            )
        )
        // Messages without this array are ignored; only the array's first entry is read.
        val jSONArray = json.optJSONArray(getQualifications(charArrayOf()).intern())
        if (jSONArray != null) {
            val jSONObject = jSONArray.getJSONObject(0)
            if (jSONObject != null) {
                val json2 = jSONObject.toString()
                // A parse failure is logged only when debug logging is on, and an empty
                // UserOnlineBean is used instead, so onNew runs for every message that reaches
                // this point.
                var userOthersBean: UserOnlineBean? = try {
                    GsonProvider.gsonInstance().fromJson(json2, UserOnlineBean::class.java)
                } catch (exception: Exception) {
                    if (LogSwitch.enabled) {
                        IKLog.e(exception.toString())
                    }
                    null
                }
                if (userOthersBean == null) {
                    userOthersBean = UserOnlineBean()
                }
                onNew.invoke(userOthersBean)
                showSimulatedPush()
            }
        }
    }

    fun showSimulatedPush() {
        try {
            // If pushJson does not parse, a default PushModel is used, and it is still marked with
            // isMoni.
            val model: PushModel? = try {
                GsonProvider.gsonInstance().fromJson(this.pushJson, PushModel::class.java)
            } catch (exception: Exception) {
                if (LogSwitch.enabled) {
                    IKLog.e(exception.toString())
                }
                null
            }
            this.pushModel = model ?: PushModel()
            this.pushModel!!.isMoni = true
            // With the app active and the sender not the signed-in user, a foreground app shows
            // the popup and then a notification if notifications are enabled, while a background
            // app gets only the notification.
            if (AppState.getInstance().isActive()) {
                val sender = this.pushModel!!.sender
                val session = UserSession.getInstance()
                if (sender != session.getUid()) {
                    if (AppState.isForeground(AppContext.getContext())) {
                        PushPopup.show(this.pushModel!!)
                        if (NotificationSettings.getInstance().isEnabled()) {
                            notifySimulatedPush(this.pushModel!!)
                        }
                        return
                    }
                    if (NotificationSettings.getInstance().isEnabled()) {
                        notifySimulatedPush(this.pushModel!!)
                    }
                    return
                }
            }
            // An active app gets here only when the sender is the signed-in user, so nothing is
            // shown.
            if (AppState.getInstance().isActive()) {
                return
            }
            // From here the app is inactive, and the sender check and foreground choice repeat the
            // branch above.
            val sender = this.pushModel!!.sender
            val session = UserSession.getInstance()
            if (sender == session.getUid()) {
                return
            }
            if (AppState.isForeground(AppContext.getContext())) {
                PushPopup.show(this.pushModel!!)
                if (!NotificationSettings.getInstance().isEnabled()) {
                    return
                }
                notifySimulatedPush(this.pushModel!!)
                return
            }
            if (NotificationSettings.getInstance().isEnabled()) {
                notifySimulatedPush(this.pushModel!!)
            }
        } catch (exception: Exception) {
            // failures while showing the simulated push are ignored
        }
    }

    /**
     * Posts nothing when PushSettings has notifications disabled or when pushes are held.
     */
    fun notifySimulatedPush(model: PushModel) {
        if (!NotificationSettings.getInstance().isEnabled()) {
            return
        } else {
            // The channel is created before notificationsOn is read and again before the first
            // post.
            SimulatedPushNotifier.createChannel(SimulatedPushNotifier.appContext())
            val notificationsOn: Boolean = SimulatedPushNotifier.notificationsEnabled()
            if (!SimulatedPushNotifier.pushesHeld()) {
                val message = model.abs
                // Empty text gives kind 0; otherwise the first word found, checked in this order,
                // picks the kind, and otherKind covers text that matches none of them.
                val noText: Boolean = TextUtils.isEmpty(message)
                val i: Int
                if (!noText) {
                    i = if (message.contains(getQualifications(charArrayOf()).intern())) {
                        SimulatedPushNotifier.firstKind()
                    } else if (message.contains(
                            getQualifications(intArrayOf(), URLUtil.isValidUrl(null), byteArrayOf()).intern()
                        )
                    ) {
                        SimulatedPushNotifier.secondKind()
                    } else if (message.contains(
                            getQualifications(
                                intArrayOf(),
                                PhoneNumberUtils.isWellFormedSmsAddress(""),
                                byteArrayOf()
                            ).intern()
                        )
                    ) {
                        SimulatedPushNotifier.thirdKind()
                    } else if (message.contains(getQualifications(charArrayOf()).intern())) {
                        SimulatedPushNotifier.firstCallKind()
                    } else if (message.contains(getQualifications(charArrayOf()).intern())) {
                        SimulatedPushNotifier.secondCallKind()
                    } else {
                        SimulatedPushNotifier.otherKind()
                    }
                } else {
                    i = 0
                }
                // With channels, the post depends on notificationsOn; afterwards, call kinds ring
                // and are posted once more when ringing is allowed, and all other kinds stop.
                if (SimulatedPushNotifier.hasChannels()) {
                    if (notificationsOn) {
                        var app: Context = AppContext.getContext()
                        SimulatedPushNotifier.createChannel(app)
                        app = AppContext.getContext()
                        val context = app
                        val channelId = SimulatedPushNotifier.channelId()
                        val packageName = model
                        SimulatedPushNotifier.post(
                            context,
                            channelId,
                            packageName,
                            i
                        )
                    }
                    if (SimulatedPushNotifier.mayRing()) {
                        if (i != SimulatedPushNotifier.firstCallKind()) {
                            if (i != SimulatedPushNotifier.secondCallKind()) {
                                return
                            }
                        }
                        SimulatedPushNotifier.ring()
                        val app2: Context = AppContext.getContext()
                        val channelId = SimulatedPushNotifier.channelId()
                        SimulatedPushNotifier.post(
                            app2,
                            channelId,
                            model,
                            i
                        )
                    }
                } else {
                    // Without channels, call kinds ring first when allowed, and the notification
                    // is posted whatever notificationsOn says.
                    if (SimulatedPushNotifier.mayRing() &&
                        (i == SimulatedPushNotifier.firstCallKind() ||
                            i == SimulatedPushNotifier.secondCallKind())
                    ) {
                        SimulatedPushNotifier.ring()
                    }
                    val app: Context = AppContext.getContext()
                    val channelId = SimulatedPushNotifier.channelId()
                    SimulatedPushNotifier.post(
                        app,
                        channelId,
                        model,
                        i
                    )
                    return
                }
            } else {
                return
            }
        }
    }

    companion object {
        /**
         * Char table that the IntArray decoder slices; getUrl sets it when the companion loads.
         */
        private lateinit var ApiLotteryBean: CharArray
        private var setQualifications: Long = 0L

        /**
         * getUrl runs once when the companion is first used, before either decoder can read the
         * table or the long key.
         */
        init {
            getUrl()
        }

        private fun getUrl() {
            ApiLotteryBean = charArrayOf()
            setQualifications = -4495450159900434932L
        }

        // Decodes a slice of the encoded character table: optional bit expansion, rotation, reversal and shift.
        private fun getQualifications(data: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // data holds table start, length, shift and rotation, in that order; the steps match
            // UserChargeLinkHandler.decode: bit expansion, rotation, reversal, then shift.
            val offset = data[0]
            val length = data[1]
            val shift = data[2]
            val rotation = data[3]
            var chars = CharArray(length)
            System.arraycopy(ApiLotteryBean, offset, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = '\u0000'
                for (index in 0 until length) {
                    decoded[index] = if (bits[index].toInt() == 1) {
                        ((chars[index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        ((chars[index].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[index]
                }
                chars = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            if (shift > 0) {
                for (index in 0 until length) {
                    // Char minus Int wraps within 16 bits, so a char with code 3 lowered by 5
                    // becomes code 65534.
                    chars[index] = chars[index] - data[2]
                }
            }
            return String(chars)
        }

        // Decodes a string whose first character is the per-string key.
        private fun getQualifications(data: CharArray): String {
            // The first char is the per-string key, so the result is one char shorter than data.
            val key = data[0]
            val chars = CharArray(data.size - 1)
            for (index in 1 until data.size) {
                // Each char is XORed with its index times the key and then with the long key, and
                // the conversion to Char keeps the low 16 bits; for example, at index 2 with key
                // code 3, the char is XORed with 6 before the long key.
                chars[index - 1] =
                    ((data[index].code xor (index * key.code)).toLong() xor setQualifications).toInt().toChar()
            }
            return String(chars)
        }
    }
}
