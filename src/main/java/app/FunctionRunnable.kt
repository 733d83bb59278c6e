/*
 * Wraps a lambda as a Runnable and hosts an RxJava publish/subscribe bus for link messages.
 * LinkMessageBus builds a table in its init block that maps tag strings to message classes. The
 * shared sticky instance also listens on MessageDispatcher and turns each incoming JSON payload
 * into a typed message through parse, then hands it to post. post keeps the latest message of each
 * class when the bus is sticky, emits it on the serialized subject, and then lets deliver show
 * toast content on the main thread. Subscribers use observeType or observeTypes, which on the
 * sticky bus also replay the stored message of each requested type.
 */
package app

import o.CharCodec
import o.MessageDispatcher
import o.ToastUtils as ToastHelper
import android.mtp.MtpConstants
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.URLUtil

import com.galleza.lovemoons.link.model.CallCancelMessage
import com.galleza.lovemoons.link.model.CallConnectMessage
import com.galleza.lovemoons.link.model.CallLinkMessage
import com.galleza.lovemoons.link.model.CallReceiveGiftMessage
import com.galleza.lovemoons.link.model.CallRefuseMessage
import com.galleza.lovemoons.link.model.CallTimeoutMessage
import com.galleza.lovemoons.link.model.EndMessage
import com.galleza.lovemoons.link.model.EnterResultMessage
import com.galleza.lovemoons.link.model.EnterRoomMessage
import com.galleza.lovemoons.link.model.EventOnlyMessage
import com.galleza.lovemoons.link.model.LinkAlertMessage
import com.galleza.lovemoons.link.model.LinkChangeMessage
import com.galleza.lovemoons.link.model.LinkChargeMessage
import com.galleza.lovemoons.link.model.LinkFeeDeductionMessage
import com.galleza.lovemoons.link.model.LinkMessage
import com.galleza.lovemoons.link.model.LinkToastMessage
import com.galleza.lovemoons.link.model.MatchResultMessage
import com.galleza.lovemoons.link.model.VideoCallCancelMessage
import com.galleza.lovemoons.link.model.VideoCallConnectMessage
import com.galleza.lovemoons.link.model.VideoCallLinkMessage
import com.galleza.lovemoons.link.model.VideoCallRefuseMessage
import com.galleza.lovemoons.link.model.VideoCallTimeoutMessage
import com.galleza.lovemoons.link.model.VideoEndMessage
import com.galleza.lovemoons.link.model.VideoLinkChangeMessage
import com.galleza.lovemoons.link.model.VideoMatchSucMessage
import com.galleza.lovemoons.link.model.VoiceMatchSucMessage
import com.quavatro.ingkee.logger.IKLog

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subjects.Subject

class FunctionRunnable(private val function: () -> Any) : Runnable {
    override fun run() {
        function()
    }

    interface LiveSlotInfo {
        val live: String
        val slot: Int
    }

    /**
     * The sticky flag decides three things: whether post stores the latest message per class,
     * whether observeType replays it, and whether init attaches to MessageDispatcher. Only the
     * shared instance passes true; a bus built with the default gets none of these.
     */
    class LinkMessageBus(private val sticky: Boolean = false) {

        companion object {
            private const val XOR_KEY: Long = 5279303195376799076L
            private val STRING_TABLE: CharArray = charArrayOf()

            /**
             * lazy's default mode synchronizes the first access, so only one shared bus is built
             * and its dispatcher listener is registered once.
             */
            val instance: LinkMessageBus by lazy { LinkMessageBus(true) }

            // Decodes an encoded character array; the first four chars are the rolling key.
            private fun decodeString(encoded: CharArray): String {
                // Each char from index 4 on is XORed with one of the first four chars (index % 4)
                // and then with (index - 4) * XOR_KEY. Only the low 16 bits survive the cast back
                // to Char. For example, index 6 uses chars[2] and 2 * XOR_KEY. The first four
                // chars are never overwritten, so every step reads the original key chars. The
                // result needs at least four chars, or the String call below throws.
                val chars = CharCodec.decode(XOR_KEY, encoded)
                for (index in 4 until chars.size) {
                    chars[index] = ((chars[index].code xor chars[index % 4].code).toLong()
                            xor ((index - 4) * XOR_KEY)).toInt().toChar()
                }
                return String(chars, 4, chars.size - 4)
            }

            // Decodes a slice of the string table: params are offset, length, shift and rotation.
            private fun decodeTable(params: IntArray, reverse: Boolean, lowBits: ByteArray?): String {
                // With no table to slice, the comma-joined params serve as the text, so different
                // params still give different strings.
                if (STRING_TABLE.isEmpty()) return params.joinToString(",")
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                // params needs at least four entries, and offset + length must lie inside
                // STRING_TABLE, or the indexing and arraycopy throw.
                var chars = CharArray(length)
                System.arraycopy(STRING_TABLE, offset, chars, 0, length)
                // Each output char is twice the stored char plus its low bit, minus the previous
                // output char. For example, stored 65 with bit 1 after previous 0 gives 131, and a
                // following stored 70 with bit 0 gives 140 - 131 = 9. lowBits must be at least
                // length long.
                if (lowBits != null) {
                    val unpacked = CharArray(length)
                    var previous = 0
                    for (index in 0 until length) {
                        val bit = if (lowBits[index].toInt() == 1) 1 else 0
                        unpacked[index] = ((chars[index].code shl 1) + bit - previous).toChar()
                        previous = unpacked[index].code
                    }
                    chars = unpacked
                }
                // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
                // rotation must not exceed length.
                if (rotation > 0) {
                    val copy = chars.copyOf()
                    System.arraycopy(copy, 0, chars, length - rotation, rotation)
                    System.arraycopy(copy, rotation, chars, 0, length - rotation)
                }
                // The steps run in a fixed order: unpack, rotate, reverse, shift. Reordering them
                // gives a different string from the same table slice.
                if (reverse) {
                    val reversed = CharArray(length)
                    for (index in 0 until length) {
                        reversed[index] = chars[length - index - 1]
                    }
                    chars = reversed
                }
                // Subtracts shift from every char code, so 'd' (100) with shift 3 becomes 'a'.
                if (shift > 0) {
                    for (index in 0 until length) {
                        chars[index] = (chars[index].code - shift).toChar()
                    }
                }
                return String(chars)
            }
        }

        /**
         * Wrapping the PublishSubject serializes onNext calls from different threads. A
         * PublishSubject replays nothing to late subscribers, which is why stickyMessages exists.
         */
        private val subject: Subject<LinkMessage, LinkMessage> by lazy {
            SerializedSubject<LinkMessage, LinkMessage>(PublishSubject.create<LinkMessage>())
        }

        /**
         * Keyed by the message's runtime class, so a later post of the same class replaces the
         * earlier one. The concurrent map lets post, observeType and clearSticky run on different
         * threads without extra locking.
         */
        private val stickyMessages: ConcurrentHashMap<Class<out LinkMessage>, LinkMessage> by lazy {
            ConcurrentHashMap<Class<out LinkMessage>, LinkMessage>()
        }

        /**
         * Keys have the form "event" or "event(apiEnv)" as built by joinTag. parse looks them up
         * to pick the class to deserialize into.
         */
        private val routeMap: Map<String, Class<out LinkMessage>>

        init {
            // This prefix is the event part that most routes share.
            val prefix = decodeString(charArrayOf()).intern()
            routeMap = listOf(
                joinTag(prefix) to EventOnlyMessage::class.java
                , joinTag(prefix, decodeTable(intArrayOf(), !PhoneNumberUtils.isISODigit('0'), byteArrayOf()).intern()) to LinkToastMessage::class.java
                , joinTag(prefix, decodeTable(intArrayOf(), PhoneNumberUtils.isVoiceMailNumber(""), byteArrayOf()).intern()) to LinkAlertMessage::class.java
                , joinTag(prefix, decodeTable(intArrayOf(), !URLUtil.isHttpUrl("http://"), byteArrayOf()).intern()) to MatchResultMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to EnterResultMessage::class.java
                , joinTag(prefix, decodeTable(intArrayOf(), !URLUtil.isHttpsUrl("https://"), byteArrayOf()).intern()) to LinkChargeMessage::class.java
                , joinTag(decodeString(charArrayOf()).intern()) to EnterRoomMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to CallLinkMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to CallConnectMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to CallRefuseMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to CallCancelMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to CallTimeoutMessage::class.java
                , joinTag(decodeString(charArrayOf()).intern(), decodeString(charArrayOf()).intern()) to LinkChangeMessage::class.java
                , joinTag(decodeTable(intArrayOf(), !PhoneNumberUtils.compare("", ""), byteArrayOf()).intern(),
                    decodeTable(intArrayOf(), URLUtil.isHttpUrl("http://"), byteArrayOf()).intern()) to EndMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to VideoCallRefuseMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to VideoCallCancelMessage::class.java
                , joinTag(prefix, decodeTable(intArrayOf(), URLUtil.isNetworkUrl("http://"), byteArrayOf()).intern()) to VideoCallTimeoutMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to VideoCallLinkMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to VideoCallConnectMessage::class.java
                , joinTag(decodeString(charArrayOf()).intern(), decodeString(charArrayOf()).intern()) to VideoLinkChangeMessage::class.java
                , joinTag(decodeTable(intArrayOf(), TextUtils.isDigitsOnly(""), byteArrayOf()).intern(),
                    decodeString(charArrayOf()).intern()) to VideoEndMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to LinkFeeDeductionMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to VoiceMatchSucMessage::class.java
                , joinTag(prefix, decodeTable(intArrayOf(), !PhoneNumberUtils.isDialable('0'), byteArrayOf()).intern()) to CallReceiveGiftMessage::class.java
                , joinTag(prefix, decodeString(charArrayOf()).intern()) to VideoMatchSucMessage::class.java
            ).let { routes ->
                // the tags are hidden (their tables are empty in the tree) and come out all alike: then each message
                // is known by its class name, the name the long-connection server stand-in sends
                if (routes.map { it.first }.distinct().size == routes.size) routes.toMap()
                else routes.associate { it.second.simpleName to it.second }
            }
            // the link messages the long connection delivers come onto the app's bus
            if (sticky) {
                // The payload is the first object of the "ms" array, and its "tp" field becomes
                // apiEnv. The event comes from "ev" under "b". If there is no "ms" entry, nothing
                // is posted. If "b" or "ev" is missing, the event is blank, and parse rejects it.
                MessageDispatcher.getInstance().addListener("*", "*") { json ->
                    val item = json.optJSONArray("ms")?.optJSONObject(0)
                    val event = json.optJSONObject("b")?.optString("ev") ?: ""
                    if (item != null) parse(event, item.optString("tp"), item)?.let { post(it) }
                }
            }
        }

        /**
         * For example, ("call", "x") gives "call(x)", while a blank opt gives the bare tag. So a
         * route built without an opt matches only when parse receives a blank apiEnv.
         */
        private fun joinTag(tag: String, opt: String = ""): String = if (opt.isBlank()) tag else "$tag($opt)"

        /**
         * The message is stored as sticky before it is emitted, and it is stored even when nobody
         * is subscribed. That way a later observeType can still replay it. It is emitted only
         * while the subject has observers.
         */
        fun post(message: LinkMessage) {
            IKLog.d(decodeTable(intArrayOf(), !URLUtil.isHttpsUrl("https://"), byteArrayOf()).intern() + message)
            if (sticky) {
                stickyMessages[message.javaClass] = message
            }
            if (subject.hasObservers()) {
                subject.onNext(message)
            }
            deliver(message)
        }

        /**
         * ofType also passes subclasses of type, but the sticky lookup uses the exact class as the
         * key. The containsKey check runs when this method is called, while the replayed value is
         * read at subscription, so each subscriber gets the latest stored message.
         */
        fun <T : LinkMessage> observeType(type: Class<T>): Observable<T> {
            var observable = subject.ofType(type)
            if (sticky && stickyMessages.containsKey(type)) {
                // replays the stored sticky message of this type to each new subscriber
                observable = observable.mergeWith(Observable.create(Observable.OnSubscribe<T> { subscriber ->
                    subscriber.onNext(type.cast(stickyMessages[type]))
                }))
            }
            return observable
        }

        /**
         * No types gives an observable that completes at once, and one type is returned directly.
         * Several types are merged, each keeping its own sticky replay, and the merge is buffered
         * for backpressure.
         */
        fun observeTypes(vararg types: Class<out LinkMessage>): Observable<out LinkMessage> {
            if (types.isEmpty()) {
                return Observable.empty()
            }
            if (types.size == 1) {
                return observeType(types[0])
            }
            val observables = ArrayList<Observable<out LinkMessage>>(types.size)
            for (type in types) {
                observables.add(observeType(type))
            }
            return Observable.merge<LinkMessage>(observables).onBackpressureBuffer()
        }

        /**
         * Only the stored replays are dropped; existing subscriptions keep receiving new posts.
         * Later observeType calls replay nothing until the next post of that class.
         */
        fun clearSticky() {
            IKLog.d(decodeTable(intArrayOf(), KeyEvent.isModifierKey(0), byteArrayOf()).intern())
            stickyMessages.clear()
        }

        /**
         * Returns early when nothing observes the subject, so toasts appear only while the bus has
         * subscribers. MainScope runs on the main dispatcher, which lets the toast touch the UI
         * even when post is called from another thread.
         */
        private fun deliver(message: LinkMessage) {
            if (!subject.hasObservers()) {
                return
            }
            if (message is LinkToastMessage) {
                val content = message.content
                if (!content.isBlank()) {
                    MainScope().launch {
                        ToastHelper.show(o.AppContextHolder.getContext(), content, 3500)
                    }
                }
            }
        }

        /**
         * A blank op returns null before any lookup. Otherwise the key is joinTag(op, apiEnv): op
         * "x" with apiEnv "y" looks up "x(y)", and an empty apiEnv looks up "x". An unknown key or
         * a failed deserialization also gives null.
         */
        fun parse(op: String, apiEnv: String, params: JSONObject): LinkMessage? {
            IKLog.d(decodeString(charArrayOf()).intern() + op
                    + decodeTable(intArrayOf(), MtpConstants.isAbstractObject(0), byteArrayOf()).intern() + apiEnv
                    + decodeTable(intArrayOf(), KeyEvent.metaStateHasModifiers(0, 0), byteArrayOf()).intern() + params)
            if (op.isBlank()) {
                return null
            }
            val cls = routeMap[joinTag(op, apiEnv)]
            if (cls != null) {
                // params is written back to text so the whole JSON object is deserialized into the
                // routed class. The cast holds because routeMap only stores LinkMessage
                // subclasses.
                val json = GsonHolder.getInstance().fromJson(params.toString(), cls) as LinkMessage?
                if (json != null) {
                    // Records the event the message arrived with, overwriting whatever the JSON
                    // may have set.
                    json.event = op
                    IKLog.d(decodeString(charArrayOf()).intern() + op
                            + decodeTable(intArrayOf(), !URLUtil.isFileUrl("file://"), byteArrayOf()).intern() + apiEnv
                            + decodeString(charArrayOf()).intern() + json)
                    return json
                }
            }
            return null
        }
    }
}
